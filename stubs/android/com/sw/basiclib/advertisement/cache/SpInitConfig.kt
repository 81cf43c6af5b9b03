// Stand-in for the maker's com.sw.basiclib SpInitConfig (not served): keeps the server's ad config
// (OpenAdBean) as JSON in SharedPreferences; before any is saved, a default config with no DIY slots.
package com.sw.basiclib.advertisement.cache

import com.google.gson.Gson
import com.sw.basiclib.entity.OpenAdBean
import com.sw.basiclib.utils.SPUtils

object SpInitConfig {
    private const val KEY = "init_config"

    @JvmStatic
    fun getInitConfig(): OpenAdBean {
        val json = SPUtils.sp().getString(KEY, null) ?: return OpenAdBean()
        return Gson().fromJson(json, OpenAdBean::class.java)
    }

    @JvmStatic
    fun saveInitConfig(config: OpenAdBean) {
        SPUtils.sp().edit().putString(KEY, Gson().toJson(config)).apply()
    }

    /** DIY auto reward is on when the config lists DIY ad slots. */
    @JvmStatic
    fun openDiyAutoReward(): Boolean = getInitConfig().adList.isNotEmpty()
}
