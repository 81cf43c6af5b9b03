package com.lanrotro.basicmodule.db.user

import com.google.gson.Gson
import com.lanrotro.basicmodule.entity.CardBean
import com.lanrotro.basicmodule.entity.UserInfoBean
import com.lanrotro.basicmodule.utils.SharedPreferencesUtil

/**
 * The logged-in user, kept as JSON in the preferences, and the dice step count.
 */
object SpUser {

    private const val USER_INFO = "user_info"
    private const val STEP = "step"
    private val gson = Gson()

    // Read both as SpUser.userInfo and as SpUser.getUserInfo().
    @get:JvmName("userInfoRef")
    val userInfo: UserInfoBean
        get() = getUserInfo()

    /**
     * A fresh copy of the saved user on each call; UserInfoBean() (the guest) when none is saved.
     */
    fun getUserInfo(): UserInfoBean {
        val json = SharedPreferencesUtil.getInstance().getString(USER_INFO, "")
        if (json.isEmpty()) return UserInfoBean()
        return gson.fromJson(json, UserInfoBean::class.java) ?: UserInfoBean()
    }

    fun saveUserInfo(userInfo: UserInfoBean) {
        SharedPreferencesUtil.getInstance().setString(USER_INFO, gson.toJson(userInfo))
    }

    /**
     * Logged in when the saved user has an id.
     */
    fun checkLogin(): Boolean = getUserInfo().userId.isNotEmpty()

    /**
     * Saves the five card counts and their sum.
     */
    fun updateCardInfo(cardBean: CardBean) {
        val user = getUserInfo()
        user.copper_card = cardBean.copper_card
        user.gold_card = cardBean.gold_card
        user.purple_card = cardBean.purple_card
        user.silver_card = cardBean.silver_card
        user.special_card = cardBean.special_card
        user.sum = cardBean.sum
        saveUserInfo(user)
    }

    /**
     * Saves the remaining normal and luxury call times.
     */
    fun updateCallTimes(cardBean: CardBean) {
        val user = getUserInfo()
        user.luxuryCallTimes = cardBean.luxuryCallTimes
        user.normalCallTimes = cardBean.normalCallTimes
        saveUserInfo(user)
    }

    fun getStep(): Int = SharedPreferencesUtil.getInstance().getInt(STEP, 0)

    /**
     * Adds to the step count and returns the new total.
     */
    fun addStep(step: Int): Int {
        val total = getStep() + step
        SharedPreferencesUtil.getInstance().setInt(STEP, total)
        return total
    }

    fun clear() {
        SharedPreferencesUtil.getInstance().remove(USER_INFO)
        SharedPreferencesUtil.getInstance().remove(STEP)
    }
}
