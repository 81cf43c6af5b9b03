package com.lanrotro.mymodule.core.my_card_bag

import com.lanrotro.basicmodule.enums.CardType

/**
 * One card type of the card bag list; select marks the card shown in the pager.
 */
data class MyCardBean(val cardType: CardType, var select: Boolean = false)
