package com.lanrotro.basicmodule.utils

import com.lanrotro.basicmodule.base.app.BaseApplication

object StringHelper {

    fun format(strResId: Int, num: Int): String {
        return String.format(getString(strResId), num)
    }

    fun getString(strResId: Int): String {
        return try {
            BaseApplication.instance!!.applicationContext.resources.getString(strResId)
        } catch (e: Exception) {
            ""
        }
    }
}
