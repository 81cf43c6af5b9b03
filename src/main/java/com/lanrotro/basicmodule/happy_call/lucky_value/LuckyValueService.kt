/*
 * Retrofit service that posts a parameter map to luck/add and returns a LuckBean wrapped in
 * Result.
 */
package com.lanrotro.basicmodule.happy_call.lucky_value

import com.lanrotro.basicmodule.http.Result

import retrofit2.http.Body
import retrofit2.http.POST

interface LuckyValueService {
    /**
     * 增加幸运值
     */
    @POST("luck/add")
    suspend fun addLuck(@Body params: HashMap<String, Any>): Result<LuckBean>
}
