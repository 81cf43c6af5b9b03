/*
 * Retrofit call searching welfare by name; it takes a params map and returns a Result list of
 * WelfareBean.
 */
package com.lanrotro.indexmodule.core.search

import com.lanrotro.basicmodule.http.Result
import com.lanrotro.indexmodule.core.welfare.entity.WelfareBean

import retrofit2.http.Body
import retrofit2.http.POST

interface SearchService {
    /**
     * 按名称搜索福利
     */
    @POST("welfare/search")
    suspend fun search(@Body params: HashMap<String, Any>): Result<List<WelfareBean>>
}
