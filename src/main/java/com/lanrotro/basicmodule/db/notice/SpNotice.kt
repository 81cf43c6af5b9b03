/*
 * Reads and writes one boolean preference; a value never saved reads as true.
 */
package com.lanrotro.basicmodule.db.notice

import com.lanrotro.basicmodule.utils.SharedPreferencesUtil

/**
 * The user's notification switch, on by default.
 */
object SpNotice {

    private const val NOTICE = "notice"

    fun isNotice(): Boolean = SharedPreferencesUtil.getInstance().getBoolean(NOTICE, true)

    fun saveNotice(notice: Boolean) {
        SharedPreferencesUtil.getInstance().setBoolean(NOTICE, notice)
    }
}
