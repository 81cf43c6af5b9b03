package com.lanrotro.treasuremodule.util

object StringUtil {

    /** Joins the parts' texts in order, e.g. append("uid=", 12) gives "uid=12". */
    @JvmStatic
    fun append(vararg parts: Any?): String {
        val builder = StringBuilder()
        for (part in parts) {
            builder.append(part)
        }
        return builder.toString()
    }
}
