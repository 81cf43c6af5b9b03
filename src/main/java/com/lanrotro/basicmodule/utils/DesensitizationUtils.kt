/*
 * Masks personal names for display, keeping only the outer characters.
 */
package com.lanrotro.basicmodule.utils

import android.text.TextUtils

/**
 * 描述 脱敏工具类
 */

object DesensitizationUtils {

    /**
     * 名字脱敏：保留首字（两字以上时也保留尾字），其余以*替换
     */
    fun getShowName(name: String): String {
        if (TextUtils.isEmpty(name)) {
            return ""
        }
        var showName: String
        // Examples: "A" stays "A", "AB" becomes "A*", and "ABCD" becomes "A**D", with one star per
        // hidden middle character.
        when (name.length) {
            1 -> {
                showName = name
            }
            2 -> {
                showName = name.substring(0, 1) + "*"
            }
            else -> {
                var stars = StringBuffer()
                for (i in 0 until name.length - 2) {
                    stars.append("*")
                }
                showName = name.substring(0, 1) + stars.toString() + name.substring(name.length - 1, name.length)

            }
        }
        return showName
    }
}
