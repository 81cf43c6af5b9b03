/*
 * Retrofit suspend call posting a parameter map to card/giveRecord and returning a mutable list of
 * gift records inside a Result.
 */
package com.lanrotro.mymodule.core.my_card_bag.present_record

import com.lanrotro.basicmodule.http.Result

import retrofit2.http.Body
import retrofit2.http.POST

interface PresentRecordService {
    /**
     * 赠送记录（分页）
     */
    @POST("card/giveRecord")
    suspend fun getPresentRecord(@Body params: HashMap<String, Any>): Result<MutableList<PresentRecordBean>>
}
