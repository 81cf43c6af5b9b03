/*
 * Retrofit call for the welfare categories; it takes a params map and returns a Result list of
 * WelfareTypeBean.
 */
package com.lanrotro.indexmodule.core.index

import com.lanrotro.basicmodule.http.Result
import com.lanrotro.indexmodule.core.index.entity.WelfareTypeBean

import retrofit2.http.Body
import retrofit2.http.POST

interface IndexService {
    /**
     * 福利分类
     */
    @POST("welfare/types")
    suspend fun getWelfareType(@Body params: HashMap<String, Any>): Result<List<WelfareTypeBean>>
}
