/*
 * Returns the screen width in pixels, read from the application's current display metrics.
 */
package com.lanrotro.basicmodule.utils

import com.lanrotro.basicmodule.base.app.BaseApplication

object ScreenUtil {

    fun getScreenWidth(): Int = BaseApplication.instance.resources.displayMetrics.widthPixels
}
