/*
 * Declares the suspend Retrofit call that posts signed parameters to the splash ad config endpoint
 * and returns an OpenAdBean wrapped in Result.
 */
package com.lanrotro.core.splash

import com.lanrotro.basicmodule.http.Result
import com.sw.basiclib.entity.OpenAdBean

import retrofit2.http.Body
import retrofit2.http.POST

interface SplashService {
    @POST("https://www.appserver.example/miniapp/config/showNewAd3")
    suspend fun adOpen(@Body params: HashMap<String, Any>): Result<OpenAdBean>
}
