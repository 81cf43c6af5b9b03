package com.lanrotro.basicmodule.utils.statusbar

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.WindowManager

object StatusBarHelper {

    /**
     * Lets the title bar's background run up under a transparent status bar. The title bar gets
     * the status bar's height as extra top padding (and height, when fixed). Without a title bar nothing changes.
     */
    fun initGradientStatusBar(activity: Activity, titleBar: View?) {
        if (titleBar == null) return
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        val statusBarHeight = getStatusBarHeight(activity)
        // A title bar of fixed height grows by the same amount, so its content keeps its room.
        titleBar.layoutParams?.let { if (it.height > 0) it.height += statusBarHeight }
        titleBar.setPadding(
            titleBar.paddingLeft,
            titleBar.paddingTop + statusBarHeight,
            titleBar.paddingRight,
            titleBar.paddingBottom
        )
    }

    private fun getStatusBarHeight(activity: Activity): Int {
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
    }
}
