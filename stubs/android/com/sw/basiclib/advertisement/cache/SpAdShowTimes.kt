// Stand-in for the maker's com.sw.basiclib SpAdShowTimes (not served): how many rewarded ads have
// been shown on this install (the TopOn stand-in counts each one), kept in SharedPreferences.
package com.sw.basiclib.advertisement.cache

import com.sw.basiclib.utils.SPUtils

object SpAdShowTimes {
    private const val KEY = "reward_video_show_time"

    @JvmStatic
    fun getRewardVideoShowTime(): Int = SPUtils.sp().getInt(KEY, 0)

    internal fun addRewardVideoShowTime() {
        SPUtils.sp().edit().putInt(KEY, getRewardVideoShowTime() + 1).apply()
    }
}
