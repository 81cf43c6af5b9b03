// Small replacement for hongyang's okhttputils OkHttpUtils (not served), over OkHttp 4: the
// post-a-string request builder.
package com.zhy.http.okhttp

import com.zhy.http.okhttp.builder.PostStringBuilder

object OkHttpUtils {
    @JvmStatic
    fun postString(): PostStringBuilder = PostStringBuilder()
}
