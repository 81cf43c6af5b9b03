package com.lanrotro.basicmodule.utils

import com.google.gson.Gson

object GsonUtils {

    private val gson = Gson()

    /** null when [json] does not parse as [type], e.g. an error page in place of the server's JSON. */
    fun <T> fromJson(json: String?, type: Class<out T>): T? = runCatching { gson.fromJson(json, type) }.getOrNull()

    fun toJson(any: Any?): String = gson.toJson(any)
}
