/*
 * Feeds the call screen's pager two pages, a normal-call page at position 0 and a super-call page
 * at position 1, each built fresh when the pager asks for it.
 */
package com.lanrotro.callmodule.core.call

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.lanrotro.callmodule.core.normal_call.NormalCallFragment
import com.lanrotro.callmodule.core.super_call.SuperCallFragment

/**
 * @description 召唤适配器
 */
class CallAdapter(fragment: CallFragment) : FragmentStateAdapter(fragment) {

    private val tabFragmentsCreators: Map<Int, () -> Fragment> = mapOf(
        0 to { NormalCallFragment.newInstance() },
        1 to { SuperCallFragment.newInstance() }
    )

    /**
     * Any position without a creator, such as 2 or -1, throws instead of returning a page.
     */
    override fun createFragment(position: Int): Fragment = tabFragmentsCreators[position]?.invoke()
        ?: throw IndexOutOfBoundsException()

    override fun getItemCount(): Int = tabFragmentsCreators.size
}
