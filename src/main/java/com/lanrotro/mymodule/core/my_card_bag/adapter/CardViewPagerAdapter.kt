/*
 * Supplies ViewPager2 with a new CardFragment per card type; the fixed array below maps each page
 * index to its type.
 */
package com.lanrotro.mymodule.core.my_card_bag.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.lanrotro.basicmodule.enums.CardType
import com.lanrotro.mymodule.core.my_card_bag.CardFragment

/**
 * One CardFragment per card type, in MyCardBagActivity's list order.
 */
class CardViewPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    /**
     * The order sets page positions: position 0 is SpecialCard and 4 is CopperCard; it must stay
     * in step with MyCardBagActivity's card list.
     */
    private val cardTypes = arrayOf(
        CardType.SpecialCard, CardType.GoldCard, CardType.PurpleCard, CardType.SilverCard, CardType.CopperCard
    )

    override fun createFragment(position: Int): Fragment = CardFragment.newInstance(cardTypes[position])

    override fun getItemCount(): Int = cardTypes.size
}
