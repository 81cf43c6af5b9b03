/*
 * Serves the four-page main pager used whenever ads are on, and for app variants that have no
 * adapter of their own.
 */
package com.lanrotro.core.main.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * 主页adapter
 **/
class MainAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    /**
     * Each position maps to a factory, so a fresh Fragment is made every time the pager asks for
     * that page.
     */
    private val tabFragmentsCreators: Map<Int, () -> Fragment> = mapOf(
        0 to MainTab0Creator,
        1 to MainTab1Creator,
        2 to MainTab2Creator,
        3 to MainTab3Creator
    )

    override fun createFragment(position: Int): Fragment {
        return tabFragmentsCreators[position]?.invoke() ?: throw IndexOutOfBoundsException()
    }

    /**
     * This count of four must equal the number of icons in MainTabHelper's four-icon table.
     */
    override fun getItemCount(): Int = tabFragmentsCreators.size
}
