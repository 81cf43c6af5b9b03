package com.lanrotro.basicmodule.utils

import kotlin.random.Random

object RandomNameUtil {

    private const val CHARS = "abcdefghijklmnopqrstuvwxyz0123456789"

    /**
     * A user-like name of 6 to 10 letters and digits, e.g. "k3x9qa".
     */
    fun genUid(): String = (1..Random.nextInt(6, 11)).map { CHARS[Random.nextInt(CHARS.length)] }.joinToString("")
}
