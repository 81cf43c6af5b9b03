// Stand-in for Tencent MMKV (served, but native Android-only code): start-up only logs.
package com.tencent.mmkv

import android.content.Context
import android.util.Log

object MMKV {
    @JvmStatic
    fun initialize(context: Context) {
        Log.i("MMKV", "initialize")
    }
}
