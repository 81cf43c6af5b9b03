package com.lanrotro.basicmodule.db.guide

import com.lanrotro.basicmodule.utils.SharedPreferencesUtil

/**
 * Whether the new-user guide still has to be shown.
 */
object SpGuide {

    private const val GUIDE_SHOWN = "guide_shown"

    fun showGuide(): Boolean = !SharedPreferencesUtil.getInstance().getBoolean(GUIDE_SHOWN, false)

    fun saveShowGuide() {
        SharedPreferencesUtil.getInstance().setBoolean(GUIDE_SHOWN, true)
    }
}
