// Stand-in for the maker's com.sw.basiclib SPUtils (not served): holds the application context
// and the SharedPreferences file that the basiclib caches (Sp*) keep their values in.
package com.sw.basiclib.utils

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

object SPUtils {
    private var context: Context? = null

    @JvmStatic
    fun initContext(application: Application) {
        context = application.applicationContext
    }

    internal fun sp(): SharedPreferences =
        context!!.getSharedPreferences("sw_basiclib", Context.MODE_PRIVATE)
}
