/*
 * Serves the three-page main pager for SkinChangeBoss and V10God216 builds when ads are off.
 */
package com.lanrotro.core.main.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * 主页adapter
 **/
class SkinChangeBossMainAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    /**
     * There is no position 3 here, which is why getTabIcon keeps a separate three-icon table for
     * this case.
     */
    private val tabFragmentsCreators: Map<Int, () -> Fragment> = mapOf(
            0 to SkinChangeBossTab0Creator,
            1 to SkinChangeBossTab1Creator,
            2 to SkinChangeBossTab2Creator
    )

    override fun createFragment(position: Int): Fragment {
        // Any position other than 0 to 2 throws IndexOutOfBoundsException.
        return tabFragmentsCreators[position]?.invoke() ?: throw IndexOutOfBoundsException()
    }

    override fun getItemCount(): Int = tabFragmentsCreators.size
}
