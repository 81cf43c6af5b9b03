// Stand-in for the maker's com.sw.basiclib SpWaterfallFlowGroup (not served): keeps the server's
// waterfall-flow ad group list as JSON in SharedPreferences.
package com.sw.basiclib.advertisement.cache

import com.google.gson.Gson
import com.sw.basiclib.utils.SPUtils

object SpWaterfallFlowGroup {
    @JvmStatic
    fun saveWaterfallFlowGroup(list: List<Any?>) {
        SPUtils.sp().edit().putString("waterfall_flow_group", Gson().toJson(list)).apply()
    }
}
