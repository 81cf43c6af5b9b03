/*
 * Retrofit calls of the welfare list: paged listing by category, following, unfollowing and
 * compositing, each posting a params map. composite returns basicmodule's CardBean, not the index
 * module's class of the same name.
 */
package com.lanrotro.indexmodule.core.welfare

import com.lanrotro.basicmodule.entity.CardBean
import com.lanrotro.basicmodule.http.Result
import com.lanrotro.indexmodule.core.welfare.entity.WelfareBean

import retrofit2.http.Body
import retrofit2.http.POST

interface WelfareService {
    /**
     * 福利列表（按分类分页）
     */
    @POST("welfare/list")
    suspend fun getWelfare(@Body params: HashMap<String, Any>): Result<List<WelfareBean>>

    /**
     * 关注
     */
    @POST("welfare/collect")
    suspend fun collect(@Body params: HashMap<String, Any>): Result<Any>

    /**
     * 取消关注
     */
    @POST("welfare/unCollect")
    suspend fun unCollect(@Body params: HashMap<String, Any>): Result<Any>

    /**
     * 合成
     */
    @POST("welfare/composite")
    suspend fun composite(@Body params: HashMap<String, Any>): Result<CardBean>
}
