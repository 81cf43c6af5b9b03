/*
 * Keeps the collect-card state in shared preferences. The UserCard is stored as Gson JSON under a
 * fixed key, while the daily flags and a video counter sit under keys suffixed by
 * DateUtil.format(). Each flag is a check-and-set pair, and nothing here clears one, so a set flag
 * holds until the date suffix changes.
 */
package com.lanrotro.indexmodule.core.entity

import com.google.gson.Gson
import com.lanrotro.basicmodule.utils.DateUtil
import com.lanrotro.basicmodule.utils.SharedPreferencesUtil

/**
 * 集卡的本地数据：the current UserCard, and the day's sign, share and video tasks (keys end with
 * the day, so they start over each day).
 */
object UserInfo {

    private const val CARD = "card_collect_card"

    private fun today(key: String) = key + DateUtil.format()

    /**
     * Each call parses a new UserCard, so any change must be saved back with setCard.
     */
    fun getCard(): UserCard? =
        Gson().fromJson(SharedPreferencesUtil.getInstance().getString(CARD, ""), UserCard::class.java)

    fun setCard(card: UserCard?) {
        // Null removes the key rather than storing the JSON "null".
        if (card == null) removeCard() else SharedPreferencesUtil.getInstance().setString(CARD, Gson().toJson(card))
    }

    fun removeCard() {
        SharedPreferencesUtil.getInstance().remove(CARD)
    }

    fun isRewardCardSign() = SharedPreferencesUtil.getInstance().getBoolean(today("card_reward_sign"), false)

    fun rewardCardSign() {
        SharedPreferencesUtil.getInstance().setBoolean(today("card_reward_sign"), true)
    }

    fun isRewardCardVideo() = SharedPreferencesUtil.getInstance().getBoolean(today("card_reward_video"), false)

    fun rewardCardVideo() {
        SharedPreferencesUtil.getInstance().setBoolean(today("card_reward_video"), true)
    }

    /**
     * Unlike the boolean flags, this counts today's videos and is 0 on a new day.
     */
    fun getCardVideoTimes() = SharedPreferencesUtil.getInstance().getInt(today("card_video_times"), 0)

    fun addCardVideoTimes() {
        SharedPreferencesUtil.getInstance().setInt(today("card_video_times"), getCardVideoTimes() + 1)
    }

    fun isRewardCardShare() = SharedPreferencesUtil.getInstance().getBoolean(today("card_reward_share"), false)

    fun rewardCardShare() {
        SharedPreferencesUtil.getInstance().setBoolean(today("card_reward_share"), true)
    }

    fun isCardShared() = SharedPreferencesUtil.getInstance().getBoolean(today("card_shared"), false)

    fun shareCard() {
        SharedPreferencesUtil.getInstance().setBoolean(today("card_shared"), true)
    }
}
