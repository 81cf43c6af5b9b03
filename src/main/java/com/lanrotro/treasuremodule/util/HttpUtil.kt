package com.lanrotro.treasuremodule.util

import android.os.Handler
import android.os.Looper
import com.lanrotro.basicmodule.http.OkHttpUtils
import com.lanrotro.log.KLog
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException

object HttpUtil {

    private val mainHandler = Handler(Looper.getMainLooper())
    private val FORM = "application/x-www-form-urlencoded; charset=utf-8".toMediaType()

    /**
     * Posts params (a form body such as "uid=1") to url in the background. The callback runs on
     * the main thread with the response body, or with null when the request fails.
     */
    @JvmStatic
    fun asyncPost(url: String, params: String, callback: Callable<String?>) {
        val request = Request.Builder().url(url).post(params.toRequestBody(FORM)).build()
        OkHttpUtils.okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                KLog.e("asyncPost $url failed: ${e.message}")
                mainHandler.post { callback.call(null) }
            }

            override fun onResponse(call: Call, response: Response) {
                val body = try {
                    response.use { if (it.isSuccessful) it.body?.string() else null }
                } catch (e: IOException) {
                    null
                }
                mainHandler.post { callback.call(body) }
            }
        })
    }
}
