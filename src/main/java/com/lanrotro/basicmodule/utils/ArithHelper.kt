package com.lanrotro.basicmodule.utils

object ArithHelper {

    /**
     * a / b as a Float; 0 when b is 0.
     */
    fun div(a: Int, b: Int): Float = if (b == 0) 0f else a.toFloat() / b
}
