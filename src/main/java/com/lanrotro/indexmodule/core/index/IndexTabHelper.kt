package com.lanrotro.indexmodule.core.index

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lanrotro.indexmodule.core.index.entity.WelfareTypeBean

/**
 * 福利分类的 tab：one page per category, titled with its name.
 */
class IndexTabHelper(private val fragment: IndexFragment, private val list: List<WelfareTypeBean>) {

    fun init(tabLayout: TabLayout, viewPager: ViewPager2) {
        // Every page is kept alive, as IndexTabAdapter hands out the same fragment instances.
        // The pager refuses a limit of 0, so an empty list keeps 1.
        viewPager.offscreenPageLimit = maxOf(list.size, 1)
        viewPager.adapter = IndexTabAdapter(fragment.requireActivity(), list)
        // A new list replaces the mediator of the previous one.
        (tabLayout.tag as? TabLayoutMediator)?.detach()
        val mediator = TabLayoutMediator(tabLayout, viewPager) { tab, position -> tab.text = list[position].name }
        tabLayout.tag = mediator
        mediator.attach()
    }
}
