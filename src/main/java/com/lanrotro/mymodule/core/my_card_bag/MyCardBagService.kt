/*
 * Retrofit suspend call that posts a parameter map to card/bag and returns the user's CardBean
 * inside a Result.
 */
package com.lanrotro.mymodule.core.my_card_bag

import com.lanrotro.basicmodule.entity.CardBean
import com.lanrotro.basicmodule.http.Result

import retrofit2.http.Body
import retrofit2.http.POST

interface MyCardBagService {
    /**
     * 我的卡包（各类卡片数量与召唤次数）
     */
    @POST("card/bag")
    suspend fun getCardBag(@Body params: HashMap<String, Any>): Result<CardBean>
}
