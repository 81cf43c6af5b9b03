/*
 * Retrofit call for the card-collect gift list; the reply is decoded straight to CardBean, without
 * a Result wrapper.
 */
package com.lanrotro.indexmodule.core.cardcollect

import com.lanrotro.indexmodule.core.entity.CardBean

import retrofit2.http.Body
import retrofit2.http.POST

interface CardCollectService {
    /**
     * 集卡礼包列表
     */
    @POST("cardCollect/gifts")
    suspend fun getCards(@Body params: HashMap<String, Any>): CardBean
}
