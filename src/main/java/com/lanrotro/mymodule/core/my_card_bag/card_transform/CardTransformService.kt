/*
 * Retrofit suspend call posting a parameter map to card/change and returning a CardBean inside a
 * Result.
 */
package com.lanrotro.mymodule.core.my_card_bag.card_transform

import com.lanrotro.basicmodule.entity.CardBean
import com.lanrotro.basicmodule.http.Result

import retrofit2.http.Body
import retrofit2.http.POST

interface CardTransformService {
    /**
     * 特殊卡转换成指定类型的卡
     */
    @POST("card/change")
    suspend fun changeCard(@Body params: HashMap<String, Any>): Result<CardBean>
}
