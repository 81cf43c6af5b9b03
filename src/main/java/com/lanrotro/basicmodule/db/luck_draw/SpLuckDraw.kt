/*
 * Stores a running count of lucky-draw chances in shared preferences. addDailyLogin adds one
 * chance per day, guarded by a date-stamped boolean flag, so repeated logins on the same day add
 * nothing more.
 */
package com.lanrotro.basicmodule.db.luck_draw

import com.lanrotro.basicmodule.utils.DateUtil
import com.lanrotro.basicmodule.utils.SharedPreferencesUtil
import java.util.Date

object SpLuckDraw {

    private val LUCK_DRAW = "luck_draw"
    /**
     * A plain val, so the date is fixed when the object is first used. A process still running
     * past midnight keeps the earlier day's key.
     */
    private val LUCK_DRAW_DAILY_LOGIN =//今日是否已增加过每日登陆的抽奖次数
        "luck_draw_daily_login" + DateUtil.format("yyyyMMdd", Date())

    fun getLuckDrawTimes(): Int {
        return SharedPreferencesUtil.getInstance().getInt(LUCK_DRAW, 0)
    }

    fun consumeLuckDraw() {
        // There is no lower bound, so consuming at 0 stores -1.
        SharedPreferencesUtil.getInstance().setInt(LUCK_DRAW, getLuckDrawTimes() - 1)
    }

    fun addLuckDrawTimes() {
        SharedPreferencesUtil.getInstance().setInt(LUCK_DRAW, getLuckDrawTimes() + 1)
    }

    /**
     * 每日登陆，获得一次抽奖次数
     */
    fun addDailyLogin() {
        // The flag is set before the chance is added, which marks the day as granted.
        if (isAddDailyLogin()) return
        SharedPreferencesUtil.getInstance().setBoolean(LUCK_DRAW_DAILY_LOGIN, true)
        addLuckDrawTimes()
    }

    /**
     * 每日登陆次数是否增加了
     */
    private fun isAddDailyLogin(): Boolean {
        return SharedPreferencesUtil.getInstance().getBoolean(LUCK_DRAW_DAILY_LOGIN, false)
    }

    fun clear() {
        SharedPreferencesUtil.getInstance().remove(LUCK_DRAW)
        SharedPreferencesUtil.getInstance().remove(LUCK_DRAW_DAILY_LOGIN)
    }
}
