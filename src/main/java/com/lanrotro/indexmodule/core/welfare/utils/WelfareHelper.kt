/*
 * Maps a card type code to its display name, or an empty string for any other code.
 */
package com.lanrotro.indexmodule.core.welfare.utils

object WelfareHelper {

    /**
     * 卡片名称，card_type 1:金卡 2:银卡 3:铜卡 4:紫卡
     */
    fun getCardName(cardType: Int): String = when (cardType) {
        1 -> "金卡"
        2 -> "银卡"
        3 -> "铜卡"
        4 -> "紫卡"
        else -> ""
    }
}
