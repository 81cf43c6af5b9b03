package com.lanrotro.treasuremodule.util

/** Callback with one value (the body handed back by HttpUtil.asyncPost). */
fun interface Callable<T> {
    fun call(t: T)
}
