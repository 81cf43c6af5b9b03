// Small replacement for hongyang's okhttputils PostStringBuilder (not served), over OkHttp 4:
// builds a POST of a string body.
package com.zhy.http.okhttp.builder

import com.zhy.http.okhttp.request.RequestCall
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class PostStringBuilder {
    private var url = ""
    private var content = ""
    private var mediaType: MediaType? = "text/plain;charset=utf-8".toMediaTypeOrNull()

    fun url(url: String) = apply { this.url = url }

    fun content(content: String) = apply { this.content = content }

    fun mediaType(mediaType: MediaType?) = apply { this.mediaType = mediaType }

    fun build(): RequestCall =
        RequestCall(Request.Builder().url(url).post(content.toRequestBody(mediaType)).build())
}
