// Stand-in for Tencent X5/TBS WebView (served, but it needs the downloaded X5 core): only the
// static per-process data-directory setting, which logs.
package com.tencent.smtt.sdk

import android.util.Log

object WebView {
    @JvmStatic
    fun setDataDirectorySuffix(suffix: String) {
        Log.i("X5", "data directory suffix $suffix")
    }
}
