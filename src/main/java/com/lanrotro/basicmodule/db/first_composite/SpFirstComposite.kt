/*
 * Keeps one boolean preference that is false until saveReward is called. SpDailyTasks reads it to
 * decide whether a new list gets the first-composite task.
 */
package com.lanrotro.basicmodule.db.first_composite

import com.lanrotro.basicmodule.utils.SharedPreferencesUtil

/**
 * Whether the first-composite reward has been taken.
 */
object SpFirstComposite {

    private const val FIRST_COMPOSITE_REWARD = "first_composite_reward"

    fun isReward(): Boolean = SharedPreferencesUtil.getInstance().getBoolean(FIRST_COMPOSITE_REWARD, false)

    fun saveReward() {
        SharedPreferencesUtil.getInstance().setBoolean(FIRST_COMPOSITE_REWARD, true)
    }

    /**
     * Removing the key makes isReward false again.
     */
    fun clear() {
        SharedPreferencesUtil.getInstance().remove(FIRST_COMPOSITE_REWARD)
    }
}
