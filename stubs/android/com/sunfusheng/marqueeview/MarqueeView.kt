// Small replacement for sunfusheng's MarqueeView (not served): a ViewFlipper that flips through
// one line per string of startWithList every 3 seconds.
package com.sunfusheng.marqueeview

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import android.widget.ViewFlipper

class MarqueeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewFlipper(context, attrs) {

    init {
        flipInterval = 3000
    }

    fun startWithList(notices: List<String>) {
        stopFlipping()
        removeAllViews()
        for (notice in notices) {
            addView(TextView(context).apply {
                text = notice
                setSingleLine()
                ellipsize = TextUtils.TruncateAt.END
                gravity = Gravity.CENTER_VERTICAL
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            })
        }
        startFlipping()
    }
}
