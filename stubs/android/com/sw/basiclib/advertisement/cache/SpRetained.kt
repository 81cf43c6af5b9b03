// Stand-in for the maker's com.sw.basiclib SpRetained (not served): the time of the first start
// (the "register" time used for retention), saved once in SharedPreferences.
package com.sw.basiclib.advertisement.cache

import com.sw.basiclib.utils.SPUtils

object SpRetained {
    private const val KEY = "register_time"

    @JvmStatic
    fun isSaveRegisterTime(): Boolean = SPUtils.sp().contains(KEY)

    @JvmStatic
    fun saveRegisterTime() {
        SPUtils.sp().edit().putLong(KEY, System.currentTimeMillis()).apply()
    }
}
