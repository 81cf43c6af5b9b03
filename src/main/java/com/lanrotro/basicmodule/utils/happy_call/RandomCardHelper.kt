package com.lanrotro.basicmodule.utils.happy_call

import com.lanrotro.basicmodule.enums.CardType
import com.lanrotro.basicmodule.happy_call.addcard.AddCardTypeBean
import kotlin.random.Random

object RandomCardHelper {

    private val CARDS = arrayOf(CardType.GoldCard, CardType.PurpleCard, CardType.SilverCard, CardType.CopperCard)

    /**
     * num cards of random ordinary types, one entry per type drawn; the counts add up to num.
     */
    fun getCard(num: Int): List<AddCardTypeBean> {
        val list = ArrayList<AddCardTypeBean>()
        repeat(num) {
            val type = CARDS[Random.nextInt(CARDS.size)].id
            val bean = list.firstOrNull { it.type == type }
            if (bean != null) bean.num++ else list.add(AddCardTypeBean(type))
        }
        return list
    }
}
