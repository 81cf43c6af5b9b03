/*
 * Creates a logging interceptor that writes HTTP traffic to the error log.
 */
package com.lanrotro.basicmodule.http.interceptor

import android.util.Log
import okhttp3.logging.HttpLoggingInterceptor

class OkHttpInterceptor {

    fun interceptor(): HttpLoggingInterceptor {
        val httpLoggingInterceptor = HttpLoggingInterceptor {
            Log.e("SILAS", it)
        }
        // BODY level logs request and response lines, headers and bodies.
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        return httpLoggingInterceptor
    }
}
