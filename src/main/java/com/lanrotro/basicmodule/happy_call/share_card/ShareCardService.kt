/*
 * Retrofit service for passing cards between friends, with three suspend POSTs that each take a
 * parameter map. card/give returns a GiveCardBean, while card/askGive and card/receive each return
 * the CardBean in Result.
 */
package com.lanrotro.basicmodule.happy_call.share_card

import com.lanrotro.basicmodule.entity.CardBean
import com.lanrotro.basicmodule.http.Result

import retrofit2.http.Body
import retrofit2.http.POST

interface ShareCardService {
    /**
     * 赠送卡片（生成待领取的赠送记录）
     */
    @POST("card/give")
    suspend fun giveCard(@Body params: HashMap<String, Any>): Result<GiveCardBean>

    /**
     * 好友索要卡片时赠送给Ta
     */
    @POST("card/askGive")
    suspend fun askGive(@Body params: HashMap<String, Any>): Result<CardBean>

    /**
     * 领取好友赠送的卡片
     */
    @POST("card/receive")
    suspend fun receiveCard(@Body params: HashMap<String, Any>): Result<CardBean>
}
