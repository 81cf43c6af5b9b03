/*
 * Keeps the clock-in state in shared preferences: the chosen skin as Gson JSON, a running count of
 * checked-in days, and a per-day ad count whose key carries DateUtil.format(). clear wipes all
 * three when the skin changes, so both counts restart from 0.
 */
package com.lanrotro.indexmodule.core.util

import android.text.TextUtils
import com.google.gson.Gson
import com.lanrotro.basicmodule.utils.DateUtil
import com.lanrotro.basicmodule.utils.SharedPreferencesUtil
import com.lanrotro.indexmodule.core.entity.ClockInBean

/**
 * 打卡：the chosen skin, the days checked in (kept) and the ads watched today (a key per day).
 */
object SpClockIn {

    private const val SKIN = "clock_in_skin"
    private const val DAYS = "clock_in_days"

    /**
     * A new key each day, so getTimes returns 0 on a new day.
     */
    private fun timesKey() = "clock_in_times" + DateUtil.format()

    fun getDays() = SharedPreferencesUtil.getInstance().getInt(DAYS, 0)

    fun addDays() {
        SharedPreferencesUtil.getInstance().setInt(DAYS, getDays() + 1)
    }

    fun getTimes() = SharedPreferencesUtil.getInstance().getInt(timesKey(), 0)

    fun addTimes() {
        SharedPreferencesUtil.getInstance().setInt(timesKey(), getTimes() + 1)
    }

    /**
     * True once saveSkinInfo has stored any non-empty JSON.
     */
    fun checkChooseSkin() = !TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getString(SKIN, ""))

    /**
     * Falls back to a blank bean when parsing gives null, so callers never get null.
     */
    fun getClockInInfo(): ClockInBean =
        Gson().fromJson(SharedPreferencesUtil.getInstance().getString(SKIN, ""), ClockInBean::class.java)
            ?: ClockInBean("", "")

    fun saveSkinInfo(bean: ClockInBean) {
        SharedPreferencesUtil.getInstance().setString(SKIN, Gson().toJson(bean))
    }

    /**
     * 更换皮肤：skin, days and today's count start over.
     */
    fun clear() {
        SharedPreferencesUtil.getInstance().remove(SKIN)
        SharedPreferencesUtil.getInstance().remove(DAYS)
        // Only today's times key is removed; keys from earlier days stay.
        SharedPreferencesUtil.getInstance().remove(timesKey())
    }
}
