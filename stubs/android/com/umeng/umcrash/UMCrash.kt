// Stand-in for Umeng APM's UMCrash (served, but it would report to Umeng's servers): a custom
// crash log is written to android.util.Log.
package com.umeng.umcrash

import android.util.Log

object UMCrash {
    @JvmStatic
    fun generateCustomLog(e: Throwable, type: String) {
        Log.e("UMCrash", type, e)
    }
}
