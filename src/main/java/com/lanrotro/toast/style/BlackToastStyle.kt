/*
 * Declares how a toast's view is built and gives one style: BlackToastStyle returns a centred
 * TextView with padding and a rounded dark background, both sized by screen density.
 */
package com.lanrotro.toast.style

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.TextView

/**
 * Makes the view a toast is shown in.
 */
interface IToastStyle {
    fun createView(context: Context, text: CharSequence): View
}

/**
 * White text on a rounded, nearly black background.
 */
class BlackToastStyle : IToastStyle {

    override fun createView(context: Context, text: CharSequence): View {
        val density = context.resources.displayMetrics.density
        val textView = TextView(context)
        textView.text = text
        textView.setTextColor(Color.WHITE)
        // setTextSize(float) takes sp, so the 14 follows the user's font scale.
        textView.textSize = 14f
        textView.gravity = Gravity.CENTER
        // Converts dp to pixels: at density 2.0, padH is 48 px and padV is 24 px.
        val padH = (24 * density).toInt()
        val padV = (12 * density).toInt()
        textView.setPadding(padH, padV, padH, padV)
        textView.background = GradientDrawable().apply {
            setColor(0xEE000000.toInt())
            cornerRadius = 8 * density
        }
        return textView
    }
}
