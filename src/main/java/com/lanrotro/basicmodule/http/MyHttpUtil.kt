/*
 * Builds JSON POST requests: the parameter map is serialised with Gson into the body, and relative
 * paths are resolved against the mini-app base URL first.
 */
package com.lanrotro.basicmodule.http

import com.google.gson.Gson
import com.sw.basiclib.http.BaseHttpConfig
import com.zhy.http.okhttp.request.RequestCall
import okhttp3.MediaType.Companion.toMediaTypeOrNull

object MyHttpUtil {

    /**
     * 描述：Object后台接口请求
     */
    @JvmStatic
    fun postObject(
        url: String,
        map: Map<String, Any>
    ): RequestCall {
        var url = url
        // Any URL not starting with "http" (including "https") is treated as a path and prefixed;
        // full URLs pass through unchanged.
        if (!url.startsWith("http")) {
            url = BaseHttpConfig.MINI_APP_URL + url
        }
        // The returned call is only built, not executed; the caller starts it.
        return com.zhy.http.okhttp.OkHttpUtils.postString().url(url)
            .content(Gson().toJson(map))
            .mediaType("application/json; charset=utf-8".toMediaTypeOrNull())
            .build()
    }
}
