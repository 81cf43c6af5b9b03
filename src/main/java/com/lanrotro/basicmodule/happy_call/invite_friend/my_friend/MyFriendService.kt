/*
 * Retrofit service that posts a paging parameter map to friend/list and returns a list of
 * MyFriendBean wrapped in Result.
 */
package com.lanrotro.basicmodule.happy_call.invite_friend.my_friend

import com.lanrotro.basicmodule.http.Result

import retrofit2.http.Body
import retrofit2.http.POST

interface MyFriendService {
    /**
     * 我的好友（分页）
     */
    @POST("friend/list")
    suspend fun getMyFriends(@Body params: HashMap<String, Any>): Result<List<MyFriendBean>>
}
