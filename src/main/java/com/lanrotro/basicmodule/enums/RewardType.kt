package com.lanrotro.basicmodule.enums

import com.lanrotro.basicmodule.R

/**
 * Rewards of tasks, sign-in and prize lists; id is the prize type used by the server.
 */
enum class RewardType(val id: Int, val imgRes: Int, val rewardName: String) {
    SpecialCard(5, R.mipmap.ic_card_special, "特殊卡"),
    GoldCard(1, R.mipmap.ic_card_gold, "金卡"),
    RandomCard(8, R.mipmap.ic_random_card, "随机卡"),
    LuckValue(33, R.mipmap.ic_luck_value, "幸运值"),
    NormalCall(34, R.mipmap.ic_normal_call, "普通召唤"),
    LuxuryCall(35, R.mipmap.ic_luxury_call, "豪华召唤")
}
