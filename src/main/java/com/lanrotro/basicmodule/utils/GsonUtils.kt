package com.lanrotro.basicmodule.utils

import com.google.gson.Gson

object GsonUtils {

    private val gson = Gson()

    fun <T> fromJson(json: String?, type: Class<out T>): T = gson.fromJson(json, type)

    fun toJson(any: Any?): String = gson.toJson(any)
}
