/*
 * Turns card ids into a CardType, and card types into their large image resource.
 */
package com.lanrotro.basicmodule.utils.happy_call

import androidx.annotation.DrawableRes
import com.lanrotro.basicmodule.R
import com.lanrotro.basicmodule.enums.CardType

object CardHelper {

    /**
     * The card type with this id; an unknown id gives CopperCard.
     */
    fun getCardType(id: Int): CardType = CardType.values().firstOrNull { it.id == id } ?: CardType.CopperCard

    /**
     * The when has no else branch, so a new CardType constant won't compile until it is given an
     * image here.
     */
    @DrawableRes
    fun getBigImg(cardType: CardType): Int = when (cardType) {
        CardType.SpecialCard -> R.mipmap.ic_card_special
        CardType.GoldCard -> R.mipmap.ic_card_gold
        CardType.PurpleCard -> R.mipmap.ic_card_purple
        CardType.SilverCard -> R.mipmap.ic_card_silver
        CardType.CopperCard -> R.mipmap.ic_card_copper
        CardType.LuckValue -> R.mipmap.ic_luck_value
    }
}
