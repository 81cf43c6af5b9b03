/*
 * Supplies the pager's four card pages, one fragment per card type. The order matches the
 * activity's list.
 */
package com.lanrotro.mymodule.core.my_card_bag.card_transform

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.lanrotro.basicmodule.enums.CardType
import com.lanrotro.mymodule.core.my_card_bag.CardFragment

class CardTransformViewPagerAdapter(activity: FragmentActivity) :
    FragmentStateAdapter(activity) {

    private val tabFragmentsCreators: Map<Int, () -> Fragment> = mapOf(
        0 to { CardFragment.newInstance(CardType.GoldCard) },
        1 to { CardFragment.newInstance(CardType.PurpleCard) },
        2 to { CardFragment.newInstance(CardType.SilverCard) },
        3 to { CardFragment.newInstance(CardType.CopperCard) }
    )

    override fun createFragment(position: Int): Fragment {
        // Each call builds a new fragment. Positions outside 0..3 throw.
        return tabFragmentsCreators[position]?.invoke() ?: throw IndexOutOfBoundsException()
    }

    override fun getItemCount(): Int {
        return tabFragmentsCreators.size
    }
}
