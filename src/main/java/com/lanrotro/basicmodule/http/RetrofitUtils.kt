/*
 * Holds one Retrofit instance and creates service interfaces from it.
 */
package com.lanrotro.basicmodule.http

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitUtils {

    /**
     * Built once on first use with the shared client, LiveData call adapter and Gson conversion.
     */
    private val retrofit: Retrofit =
        Retrofit.Builder()
            .baseUrl("https://app-server.example/api/")
            .client(OkHttpUtils.okHttpClient)
            .addCallAdapterFactory(LiveDataCallAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create())
            .build()

    /**
     * Each call returns a new proxy for the given interface.
     */
    fun <T> getService(service: Class<T>): T {
        return retrofit.create(service)
    }

}
