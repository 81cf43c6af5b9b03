// Stand-in for Tencent X5/TBS QbSdk (served, but it would download the X5 core from Tencent):
// settings and start-up only log.
package com.tencent.smtt.sdk

import android.content.Context
import android.util.Log

object QbSdk {
    @JvmStatic
    fun getCurrentProcessName(context: Context): String = context.packageName

    @JvmStatic
    fun initTbsSettings(settings: Map<String, Any>) {
        Log.i("X5", "settings $settings")
    }

    @JvmStatic
    fun initX5Environment(context: Context, callback: Any?) {
        Log.i("X5", "initX5Environment")
    }
}
