/*
 * Holds a user's profile, call counts and card counts as Gson maps them from JSON keys such as uid
 * and img_url, with a no-argument default for the logged-out state. Card lookups read the copy
 * returned by SpUser.getUserInfo(), not this object's fields, and the setters change this object
 * in place and return it so calls can be chained.
 */
package com.lanrotro.basicmodule.entity

import com.google.gson.annotations.SerializedName
import com.lanrotro.basicmodule.db.user.SpUser
import com.lanrotro.basicmodule.enums.CardType
import com.lanrotro.basicmodule.happy_call.call_time.CallTimesBean

data class UserInfoBean(
    //用户ID
    @SerializedName("uid")
    val userId: String = "",
    //名称
    @SerializedName("name")
    var nickname: String,
    //头像
    @SerializedName("img_url")
    var avatarUrl: String,
    //幸运值
    var luck: Int,
    //奢华叫叫次数
    @SerializedName("luxury_times")
    var luxuryCallTimes: Int,
    //普通叫叫次数
    @SerializedName("normal_times")
    var normalCallTimes: Int,
    //序列
    var serial: String,
    // 铜卡
    var copper_card: Int,
    // 金卡
    var gold_card: Int,
    // 紫卡
    var purple_card: Int,
    // 银卡
    var silver_card: Int,
    // 特卡
    var special_card: Int,
    //钱卡总额
    var sum: Int,
    //邀请码
    @SerializedName("invite_code")
    var inviteCode: String,
    //创建时间戳
    @SerializedName("create_date")
    var createDate: String,
    //是否绑定了手机
    @SerializedName("phone")
    var isBindPhone: Boolean = false,
    //是否绑定了微信
    @SerializedName("wechat")
    var isBindWechat: Boolean = false
) {
    /**
     * 未登录时的默认用户信息
     */
    constructor() : this(
        "", "未登录，请点击登录", "", 0, 0, 0, "", 0, 0, 0, 0, 0, 0, "", ""
    )

    /**
     * 获取本地缓存卡的数量
     */
    fun getCardNum(cardType: CardType): Int {
        // Each branch calls SpUser.getUserInfo() afresh, and any card type not listed here yields
        // 0.
        return when (cardType) {
            CardType.SpecialCard -> {
                SpUser.getUserInfo().special_card
            }
            CardType.GoldCard -> {
                SpUser.getUserInfo().gold_card
            }
            CardType.SilverCard -> {
                SpUser.getUserInfo().silver_card
            }
            CardType.CopperCard -> {
                SpUser.getUserInfo().copper_card
            }
            CardType.PurpleCard -> {
                SpUser.getUserInfo().purple_card
            }
            else -> {
                0
            }
        }
    }

    /**
     * 获取本地缓存卡的数量
     */
    fun getCardNum(cardId: Int): Int {
        // Compares the raw id against each CardType's id in turn, so the first matching branch
        // wins; an id matching none yields 0.
        return when {
            cardId == CardType.SpecialCard.id -> {
                SpUser.getUserInfo().special_card
            }
            cardId == CardType.GoldCard.id -> {
                SpUser.getUserInfo().gold_card
            }
            cardId == CardType.SilverCard.id -> {
                SpUser.getUserInfo().silver_card
            }
            cardId == CardType.CopperCard.id -> {
                SpUser.getUserInfo().copper_card
            }
            cardId == CardType.PurpleCard.id -> {
                SpUser.getUserInfo().purple_card
            }
            else -> {
                0
            }
        }
    }

    /**
     * Returns this same object, so a chained caller and the original reference both see the new
     * luck value.
     */
    fun updateLuck(luck: Int): UserInfoBean {
        this.luck = luck
        return this
    }

    /**
     * Copies both counts from callTimesBean onto this object.
     */
    fun setCallTimes(callTimesBean: CallTimesBean): UserInfoBean {
        this.luxuryCallTimes = callTimesBean.luxury_times
        this.normalCallTimes = callTimesBean.normal_times
        return this
    }

    /**
     * Writes the given count into sum, the card total, leaving the per-type card fields unchanged.
     */
    fun setCardNum(cardNum: Int): UserInfoBean {
        sum = cardNum
        return this
    }
}
