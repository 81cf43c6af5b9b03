/*
 * Retrofit service that posts a parameter map to call/addTimes and suspends for a Result holding
 * the new CallTimesBean.
 */
package com.lanrotro.basicmodule.happy_call.call_time

import com.lanrotro.basicmodule.http.Result

import retrofit2.http.Body
import retrofit2.http.POST

interface CallTimesService {
    /**
     * 增加召唤次数
     */
    @POST("call/addTimes")
    suspend fun addCallTime(@Body params: HashMap<String, Any>): Result<CallTimesBean>
}
