package com.lanrotro.basicmodule.listener

import android.os.SystemClock
import android.view.View

/**
 * A click listener that drops a repeated click on the same view within 500 ms.
 */
abstract class OnFastClickListener : View.OnClickListener {

    private var lastClickId = Int.MIN_VALUE
    private var lastClickTime = 0L

    override fun onClick(v: View) {
        val time = SystemClock.elapsedRealtime()
        if (v.id == lastClickId && time - lastClickTime < MIN_CLICK_DELAY_TIME) return
        lastClickId = v.id
        lastClickTime = time
        onViewClick(v)
    }

    abstract fun onViewClick(view: View)

    private companion object {
        const val MIN_CLICK_DELAY_TIME = 500L
    }
}
