package com.lanrotro.basicmodule.utils

import android.os.SystemClock

object FastClickUtil {

    private const val MIN_CLICK_DELAY_TIME = 500L
    private var lastClickTime = 0L
    private var lastClickId = Int.MIN_VALUE

    /**
     * True when the same id was clicked less than 500 ms ago; such a click should be dropped.
     */
    fun isFastClick(id: Int): Boolean {
        val time = SystemClock.elapsedRealtime()
        val fast = id == lastClickId && time - lastClickTime < MIN_CLICK_DELAY_TIME
        lastClickTime = time
        lastClickId = id
        return fast
    }
}
