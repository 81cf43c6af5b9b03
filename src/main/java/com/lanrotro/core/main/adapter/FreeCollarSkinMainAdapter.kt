/*
 * Serves four pages to the main ViewPager2 for FreeCollarSkin builds with ads off, creating each
 * Fragment from a per-position factory.
 */
package com.lanrotro.core.main.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class FreeCollarSkinMainAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    private val tabFragmentsCreators: Map<Int, () -> Fragment> = mapOf(
        0 to FreeCollarSkinTab0Creator,
        1 to FreeCollarSkinTab1Creator,
        2 to FreeCollarSkinTab2Creator,
        3 to FreeCollarSkinTab3Creator
    )

    override fun createFragment(position: Int): Fragment {
        // A position with no factory, such as 4, throws instead of returning a blank page.
        return tabFragmentsCreators[position]?.invoke() ?: throw IndexOutOfBoundsException()
    }

    /**
     * The page count is the size of the map, so a new entry needs a matching icon in getTabIcon.
     */
    override fun getItemCount(): Int = tabFragmentsCreators.size
}
