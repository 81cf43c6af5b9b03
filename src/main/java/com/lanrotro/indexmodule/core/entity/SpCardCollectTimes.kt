/*
 * Per-day counters in shared preferences. Each key gets DateUtil.format() appended, so a new day
 * reads a fresh key starting at 0.
 */
package com.lanrotro.indexmodule.core.entity

import com.lanrotro.basicmodule.utils.DateUtil
import com.lanrotro.basicmodule.utils.SharedPreferencesUtil

/**
 * 集卡每天的充电、挖矿次数（无广告时使用）
 */
object SpCardCollectTimes {

    /**
     * For example, "card_charging_times" plus the formatted date. Keys from earlier days are never
     * removed here.
     */
    private fun today(key: String) = key + DateUtil.format()

    fun getChargingTimes() = SharedPreferencesUtil.getInstance().getInt(today("card_charging_times"), 0)

    fun addChargingTimes() {
        SharedPreferencesUtil.getInstance().setInt(today("card_charging_times"), getChargingTimes() + 1)
    }

    fun getWaKuangTimes() = SharedPreferencesUtil.getInstance().getInt(today("card_wa_kuang_times"), 0)

    fun addWaKuangTimes() {
        SharedPreferencesUtil.getInstance().setInt(today("card_wa_kuang_times"), getWaKuangTimes() + 1)
    }
}
