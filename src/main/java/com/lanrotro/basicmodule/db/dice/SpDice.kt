/*
 * Keeps a daily dice count and a saved timestamp in shared preferences. The count starts at 10
 * each day. Each consumeDiceTime spends 6 and stops at 0, and addDiceTime never raises it past 10.
 * addDiceByLeftTime reads the timestamp stored by saveLeftTime, grants one die for every 600
 * seconds since then, and resets that timestamp.
 */
package com.lanrotro.basicmodule.db.dice

import com.lanrotro.basicmodule.utils.DateUtil
import com.lanrotro.basicmodule.utils.SharedPreferencesUtil
import com.lanrotro.log.KLog
import java.util.Date

object SpDice {

    /**
     * The date is read on each use, so each day gets a fresh key (defaulting to 10), also in a
     * process running past midnight.
     */
    private val DICE_TIME get() = "dice_time" + DateUtil.format("yyyyMMdd", Date())
    private val LEFT_TIME = "left_time"

    @JvmStatic
    fun getDiceTime(): Int {
        return SharedPreferencesUtil.getInstance().getInt(DICE_TIME, 10)
    }

    @JvmStatic
    fun consumeDiceTime() {
        var diceTime = getDiceTime()
        // Each use costs 6. From the default 10 the count falls to 4, and a second use would give
        // -2, which the next line clamps to 0.
        diceTime -= 6
        if (diceTime < 0) diceTime = 0
        SharedPreferencesUtil.getInstance().setInt(DICE_TIME, diceTime)
    }

    @JvmStatic
    fun addDiceTime(time: Int) {
        var diceTime = getDiceTime()
        diceTime += time
        // Caps at the default maximum, so adding 5 to 7 stores 10, not 12.
        if (diceTime > 10) diceTime = 10
        SharedPreferencesUtil.getInstance().setInt(DICE_TIME, diceTime)
    }

    /**
     * 根据保存的剩余时间，来给用户增加次数
     */
    @JvmStatic
    fun addDiceByLeftTime() {
        // A stored 0 means no timestamp has been saved. A full count skips the refill and leaves
        // the timestamp in place.
        if (getDiceTime() < 10 && getLeftTime() != 0L) {
            // Elapsed whole seconds. A timestamp saved 1,500,000 ms ago gives 1500 s, and 1500 /
            // 600 grants 2 dice.
            val leftTime = (System.currentTimeMillis() - getLeftTime()) / 1000
            //每一枚需要600秒才会生产一枚骰子
            val needAddDiceTime: Long = leftTime / 600
            KLog.e("leftTime==$leftTime")
            KLog.e("needAddDiceTime==$needAddDiceTime")
            //保存的剩余时间清零
            saveLeftTime(0)
            if (needAddDiceTime < 1) return
            addDiceTime(needAddDiceTime.toInt())
        }
    }

    @JvmStatic
    fun getLeftTime(): Long {
        return SharedPreferencesUtil.getInstance().getLong(LEFT_TIME, 0L)
    }

    /**
     * 记录剩余的时间
     */
    @JvmStatic
    fun saveLeftTime(leftTime: Long = System.currentTimeMillis()) {
        SharedPreferencesUtil.getInstance().setLong(LEFT_TIME, leftTime)
    }

    /**
     * DICE_TIME is computed on each call, so this removes only today's count.
     */
    fun clear() {
        SharedPreferencesUtil.getInstance().remove(DICE_TIME)
        SharedPreferencesUtil.getInstance().remove(LEFT_TIME)
    }

}
