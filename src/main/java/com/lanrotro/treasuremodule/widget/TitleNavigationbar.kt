/*
 * Lays out one row: a back image, a centred title read from the android:text XML attribute, and a
 * "规则" text. Clicks on the back image and the "规则" text go to the listener passed to setListener.
 */
package com.lanrotro.treasuremodule.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lanrotro.treasuremodule.R

/**
 * Title bar: back arrow (ivBack → onBack), the title (android:text) and a "规则" text on the
 * right (→ onRight).
 */
class TitleNavigationbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface Listener {
        fun onBack()
        fun onRight()
    }

    /**
     * Null until setListener is called, so earlier clicks are dropped.
     */
    private var listener: Listener? = null

    val ivBack: ImageView = ImageView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // The attribute array holds only android:text, so getText(0) reads its value; recycle
        // hands the array back once it has been read.
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        val title = a.getText(0)
        a.recycle()
        // The back image and the "规则" text are 48 dp squares, and a quarter of that, 12 dp, pads
        // the image.
        val size = (48 * resources.displayMetrics.density).toInt()
        val pad = size / 4
        ivBack.setImageResource(R.drawable.treasure_ic_back)
        ivBack.setPadding(pad, pad, pad, pad)
        ivBack.setOnClickListener { listener?.onBack() }
        addView(ivBack, LayoutParams(size, size))
        addView(TextView(context).apply {
            text = title
            textSize = 18f
            setTextColor(Color.BLACK)
            gravity = Gravity.CENTER
        }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(TextView(context).apply {
            text = "规则"
            textSize = 15f
            setTextColor(Color.DKGRAY)
            gravity = Gravity.CENTER
            setOnClickListener { listener?.onRight() }
        }, LayoutParams(size, size))
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }
}
