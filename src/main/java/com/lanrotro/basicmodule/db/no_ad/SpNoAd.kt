package com.lanrotro.basicmodule.db.no_ad

import com.lanrotro.basicmodule.utils.DateUtil
import com.lanrotro.basicmodule.utils.SharedPreferencesUtil
import java.util.Date

object SpNoAd {

    /**
     * The key is read per day on each use. clear() removes only the current day's counter.
     */
    private val ADD_CALL_TIME get() = "no_ad_add_call_time${DateUtil.format("yyyyMMdd", Date())}"

    /**
     * 返回今天广告增加呼叫次数的次数
     */
    fun getAddCallTime() = SharedPreferencesUtil.getInstance().getInt(ADD_CALL_TIME, 0)

    /**
     * 记录广告增加呼叫次数的次数
     */
    fun addCallTimes() {
        SharedPreferencesUtil.getInstance().setInt(ADD_CALL_TIME, getAddCallTime() + 1)
    }

    fun clear() {
        SharedPreferencesUtil.getInstance().remove(ADD_CALL_TIME)
    }

}
