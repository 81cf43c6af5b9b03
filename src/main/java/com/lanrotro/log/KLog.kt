package com.lanrotro.log

import android.util.Log

/**
 * Logger over android.util.Log; it prints only when init turned it on.
 */
object KLog {

    private var isShowLog = false
    private var tag = "KLog"

    @JvmStatic
    fun init(isShowLog: Boolean, tag: String) {
        this.isShowLog = isShowLog
        this.tag = tag
    }

    @JvmStatic
    fun e(msg: Any?) {
        if (isShowLog) Log.e(tag, msg.toString())
    }
}
