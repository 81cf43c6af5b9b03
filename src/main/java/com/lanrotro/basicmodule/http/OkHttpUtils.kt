/*
 * Supplies the OkHttp client used for the app's HTTP calls: an optional debug logging interceptor,
 * a host-rewriting interceptor and fixed timeouts.
 */
package com.lanrotro.basicmodule.http

import com.lanrotro.basicmodule.config.Config
import com.lanrotro.basicmodule.http.interceptor.OkHttpInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient

/**
 * Http请求统一方法
 */
object OkHttpUtils {

    /**
     * Connect, read and write timeouts are all in seconds.
     */
    private const val CONNECT_TIMEOUT = 30L
    private const val READ_TIMEOUT = 30L
    private const val WRITE_TIMEOUT = 30L

    /**
     * Each read of this property builds a fresh client, so callers that keep the result share one
     * instance while repeated reads do not.
     */
    val okHttpClient: OkHttpClient
        get() {
            val builder = OkHttpClient.Builder()
            if (Config.isDebug()) {
                // Network logging is attached only in debug builds, so release traffic is not
                // logged.
                builder.addNetworkInterceptor(OkHttpInterceptor().interceptor())
            }
            // System property "app.backend" (e.g. http://127.0.0.1:PORT) sends every request there,
            // keeping path and query; unset, requests keep their own URLs.
            builder.addInterceptor { chain ->
                val backend = System.getProperty("app.backend")?.toHttpUrlOrNull()
                // Only scheme, host and port are swapped; path, query, headers and body come from
                // the original request.
                val url = chain.request().url
                chain.proceed(if (backend == null) chain.request() else chain.request().newBuilder()
                    .url(url.newBuilder().scheme(backend.scheme).host(backend.host).port(backend.port).build()).build())
            }
            return builder.connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .build()
        }
}
