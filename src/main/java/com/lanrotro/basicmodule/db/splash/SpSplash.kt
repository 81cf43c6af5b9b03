package com.lanrotro.basicmodule.db.splash

import com.lanrotro.basicmodule.utils.DateUtil
import com.lanrotro.basicmodule.utils.SharedPreferencesUtil

/**
 * The day the splash screen was last opened.
 */
object SpSplash {

    private const val OPEN_SPLASH_DAY = "open_splash_day"

    /**
     * True when the splash screen has not been opened yet today.
     */
    val isFirstToday: Boolean
        get() = SharedPreferencesUtil.getInstance().getString(OPEN_SPLASH_DAY, "") != DateUtil.format()

    fun saveOpenSplashTime() {
        SharedPreferencesUtil.getInstance().setString(OPEN_SPLASH_DAY, DateUtil.format())
    }
}
