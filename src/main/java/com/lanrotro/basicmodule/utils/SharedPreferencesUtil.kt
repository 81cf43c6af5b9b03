/*
 * Singleton over the basic_module preferences with typed getters and setters. Each setter commits
 * through apply, so later reads see the change at once while the disk write runs in the
 * background.
 */
package com.lanrotro.basicmodule.utils

import android.content.SharedPreferences
import com.lanrotro.basicmodule.base.app.BaseApplication

/**
 * The app's own preferences file. The preferences are looked up on each call, so a new
 * application instance always gets its own.
 */
class SharedPreferencesUtil private constructor() {

    /**
     * Mode 0 is MODE_PRIVATE, so only this app can read the file.
     */
    private val sp: SharedPreferences
        get() = BaseApplication.instance.getSharedPreferences(SP_NAME, 0)

    fun getInt(key: String, defValue: Int): Int = sp.getInt(key, defValue)

    fun setInt(key: String, value: Int) = sp.edit().putInt(key, value).apply()

    fun getLong(key: String, defValue: Long): Long = sp.getLong(key, defValue)

    fun setLong(key: String, value: Long) = sp.edit().putLong(key, value).apply()

    fun getBoolean(key: String, defValue: Boolean): Boolean = sp.getBoolean(key, defValue)

    fun setBoolean(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()

    /**
     * The elvis keeps the result a non-null String for Kotlin callers.
     */
    fun getString(key: String, defValue: String): String = sp.getString(key, defValue) ?: defValue

    fun setString(key: String, value: String) = sp.edit().putString(key, value).apply()

    /**
     * After a key is removed, the next get returns the default passed to it.
     */
    fun remove(key: String) = sp.edit().remove(key).apply()

    companion object {
        private const val SP_NAME = "basic_module"
        private val instance = SharedPreferencesUtil()

        @JvmStatic
        fun getInstance(): SharedPreferencesUtil = instance
    }
}
