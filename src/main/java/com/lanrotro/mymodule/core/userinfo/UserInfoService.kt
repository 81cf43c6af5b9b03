/*
 * Two Retrofit suspend calls, to user/logout and user/bindWechat; each posts a parameter map and
 * leaves the reply's data untyped.
 */
package com.lanrotro.mymodule.core.userinfo

import com.lanrotro.basicmodule.http.Result

import retrofit2.http.Body
import retrofit2.http.POST

interface UserInfoService {
    /**
     * 注销账号
     */
    @POST("user/logout")
    suspend fun logout(@Body params: HashMap<String, Any>): Result<Any>

    /**
     * 绑定微信
     */
    @POST("user/bindWechat")
    suspend fun bindWechat(@Body params: HashMap<String, Any>): Result<Any>
}
