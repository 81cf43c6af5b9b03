/*
 * Keeps one boolean preference that reads false until saveKnow sets it true; nothing here sets it
 * back.
 */
package com.lanrotro.basicmodule.db.first

import com.lanrotro.basicmodule.utils.SharedPreferencesUtil

/**
 * Whether the user has accepted the disclaimer.
 */
object SpFirst {

    private const val IS_KNOW = "is_know"

    fun isKnow(): Boolean = SharedPreferencesUtil.getInstance().getBoolean(IS_KNOW, false)

    fun saveKnow() {
        SharedPreferencesUtil.getInstance().setBoolean(IS_KNOW, true)
    }
}
