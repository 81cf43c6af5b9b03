/*
 * Retrofit service with one suspend GET that fetches waterfall flow groups, sending the map
 * entries as query parameters.
 */
package com.lanrotro.core.main

import com.sw.basiclib.http.Result

import retrofit2.http.GET
import retrofit2.http.QueryMap

interface MainService {

    /**
     * 获取瀑布流分组
     */
    @GET("https://api.example/miniapp/app/getWaterfallFlowGroup")
    suspend fun getWaterfallFlowGroup(
        @QueryMap map: HashMap<String, Any>
    ): Result<WaterfallFlowGroupWrapperBean>
}
