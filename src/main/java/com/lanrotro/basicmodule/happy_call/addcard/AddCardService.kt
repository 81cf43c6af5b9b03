/*
 * Retrofit service: addCard posts the parameter map as the body of card/add and suspends until the
 * wrapped CardBean result arrives.
 */
package com.lanrotro.basicmodule.happy_call.addcard

import com.lanrotro.basicmodule.entity.CardBean
import com.lanrotro.basicmodule.http.Result

import retrofit2.http.Body
import retrofit2.http.POST

interface AddCardService {
    /**
     * 添加卡片，消耗一次对应类型的召唤次数
     */
    @POST("card/add")
    suspend fun addCard(@Body params: HashMap<String, Any>): Result<CardBean>
}
