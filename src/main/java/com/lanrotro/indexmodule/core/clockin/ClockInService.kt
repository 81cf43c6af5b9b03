/*
 * Retrofit call for the clock-in skin list. The caller encodes the JSON RequestBody itself, and
 * the reply is a Result of ClockInBean.
 */
package com.lanrotro.indexmodule.core.clockin

import com.lanrotro.basicmodule.http.Result
import com.lanrotro.indexmodule.core.entity.ClockInBean
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

interface ClockInService {
    /**
     * 打卡皮肤列表（JSON请求体）
     */
    @POST("clockIn/skins")
    suspend fun getClockInInfo(@Body body: RequestBody): Result<ArrayList<ClockInBean>>
}
