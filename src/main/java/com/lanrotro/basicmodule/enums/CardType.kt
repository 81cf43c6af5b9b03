package com.lanrotro.basicmodule.enums

/**
 * Card kinds. The ids of SpecialCard, GoldCard and LuckValue equal those of RewardType, and gold,
 * silver, copper and purple are 1 to 4 as in the welfare goods' card_type.
 */
enum class CardType(val id: Int, val cardName: String) {
    GoldCard(1, "金卡"),
    SilverCard(2, "银卡"),
    CopperCard(3, "铜卡"),
    PurpleCard(4, "紫卡"),
    SpecialCard(5, "特殊卡"),
    LuckValue(33, "幸运值")
}
