/*
 * Retrofit suspend call that posts a parameter map to welfare/compositeRecord and returns the
 * exchange records inside a Result.
 */
package com.lanrotro.mymodule.core.exchange_record

import com.lanrotro.basicmodule.http.Result

import retrofit2.http.Body
import retrofit2.http.POST

interface ExchangeRecordService {
    /**
     * 合成记录（分页）
     */
    @POST("welfare/compositeRecord")
    suspend fun getExchangeRecord(@Body params: HashMap<String, Any>): Result<List<ExchangeRecordBean>>
}
