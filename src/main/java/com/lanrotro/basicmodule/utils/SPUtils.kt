/*
 * Stores and reads values in the share_data preferences, choosing the typed getter or setter from
 * the runtime type of the value or the default. initContext must run before any put or get,
 * because sp needs the stored context.
 */
package com.lanrotro.basicmodule.utils

import android.app.Application
import android.content.Context

/**
 * Key-value store whose value type follows the value or default passed in.
 */
object SPUtils {

    private const val FILE_NAME = "share_data"
    private var context: Context? = null

    fun initContext(application: Application) {
        context = application
    }

    private val sp get() = context!!.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    fun put(key: String, value: Any) {
        val editor = sp.edit()
        // Any other type, Double included, is stored as its toString(), so it must be read back
        // with a String default.
        when (value) {
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is Boolean -> editor.putBoolean(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    fun get(key: String, defaultObject: Any): Any = when (defaultObject) {
        is Int -> sp.getInt(key, defaultObject)
        is Long -> sp.getLong(key, defaultObject)
        is Float -> sp.getFloat(key, defaultObject)
        is Boolean -> sp.getBoolean(key, defaultObject)
        else -> sp.getString(key, defaultObject.toString()) ?: defaultObject
    }
}
