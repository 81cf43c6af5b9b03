/*
 * Retrofit service that posts a parameter map to user/login and suspends for the Result holding a
 * UserInfoBean.
 */
package com.lanrotro.basicmodule.happy_call.lolgin

import com.lanrotro.basicmodule.entity.UserInfoBean
import com.lanrotro.basicmodule.http.Result

import retrofit2.http.Body
import retrofit2.http.POST

interface LoginService {
    /**
     * 设备登录
     */
    @POST("user/login")
    suspend fun login(@Body params: HashMap<String, Any>): Result<UserInfoBean>
}
