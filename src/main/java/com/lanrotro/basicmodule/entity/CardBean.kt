package com.lanrotro.basicmodule.entity

import com.google.gson.annotations.SerializedName

/**
 * 古铜卡
 * int copper_card
 * <p>
 * 白银卡
 * int silver_card
 * <p>
 * 黄金卡
 * int gold_card
 * <p>
 * 紫金卡
 * int purple_card
 * <p>
 * 特殊卡
 * int special_card
 */
data class CardBean(
    /**古铜卡*/
    val copper_card: Int,
    /**黄金卡*/
    val gold_card: Int,
    /**紫金卡*/
    val purple_card: Int,
    /**白银卡*/
    val silver_card: Int,
    /**特殊卡*/
    val special_card: Int,
    val sum: Int,
    /**剩余的豪华卡次数*/
    @SerializedName("luxury_times")
    val luxuryCallTimes: Int,
    /**剩余的普通卡次数*/
    @SerializedName("normal_times")
    val normalCallTimes: Int
)
