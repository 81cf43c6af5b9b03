// Stand-in for Tencent Bugly (served, but it would report to Bugly's servers): start-up only logs.
package com.tencent.bugly

import android.content.Context
import android.util.Log
import com.tencent.bugly.crashreport.CrashReport

object Bugly {
    @JvmStatic
    fun init(context: Context, appId: String, isDebug: Boolean, strategy: CrashReport.UserStrategy?) {
        Log.i("Bugly", "init appId=$appId channel=${strategy?.channel}")
    }
}
