/*
 * Holds one centered TextView that plays a short call animation. startCall walks playStep through
 * STEPS posted steps, changing the dots and the tilt, then resets the text and fires onReward
 * once. The calling flag blocks runs from overlapping.
 */
package com.lanrotro.callmodule.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

/**
 * 召唤面板：startCall() 播放一轮召唤动画，结束时回调一次 CallListener.onReward()。
 * 次数的检查由点击监听负责，扣减由服务端在加卡时完成，这里两者都不做。
 */
class CallPanelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    interface CallListener {
        fun onReward()
    }

    private var callback: CallListener? = null

    // A second tap while the animation runs is ignored, so one call gives one reward.
    private var calling = false

    private val tvState = TextView(context).apply {
        gravity = Gravity.CENTER
        textSize = 20f
        text = "召唤台"
    }

    init {
        addView(tvState, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setCallback(callback: CallListener) {
        this.callback = callback
    }

    fun startCall() {
        if (calling) return
        calling = true
        playStep(0)
    }

    private fun playStep(step: Int) {
        if (step < STEPS) {
            // The dots cycle through 1, 2 and 3; for example, step 4 gives 4 % 3 + 1 = 2 dots. The
            // tilt alternates between -8 and 8 degrees.
            tvState.text = "召唤中" + ".".repeat(step % 3 + 1)
            tvState.rotation = if (step % 2 == 0) -8f else 8f
            postDelayed({ playStep(step + 1) }, STEP_MS)
            return
        }
        tvState.rotation = 0f
        tvState.text = "召唤完成"
        // Cleared before the callback, so onReward may start a new call.
        calling = false
        callback?.onReward()
    }

    companion object {
        /**
         * Six steps of 250 ms each make one call last about 1.5 s.
         */
        private const val STEPS = 6
        private const val STEP_MS = 250L
    }
}
