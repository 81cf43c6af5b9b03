/*
 * Retrofit suspend call posting a parameter map to feedback/add; the reply's data is left untyped.
 */
package com.lanrotro.mymodule.core.feedback

import com.lanrotro.basicmodule.http.Result

import retrofit2.http.Body
import retrofit2.http.POST

interface FeedbackService {
    /**
     * 意见反馈
     */
    @POST("feedback/add")
    suspend fun feedback(@Body params: HashMap<String, Any>): Result<Any>
}
