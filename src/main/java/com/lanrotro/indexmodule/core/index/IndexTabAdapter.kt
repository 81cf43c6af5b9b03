package com.lanrotro.indexmodule.core.index

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.lanrotro.indexmodule.core.index.entity.WelfareTypeBean
import com.lanrotro.indexmodule.core.welfare.WelfareFragment

class IndexTabAdapter(
    activity: FragmentActivity,
    welfareTabList: List<WelfareTypeBean>,
) : FragmentStateAdapter(activity) {
    /**
     * Only read by callers. The page count comes from tabFragments, so reassigning this
     * does not change the pages.
     */
    var welfareTabList: List<WelfareTypeBean>

    // One fragment per welfare tab, created up front and returned by position.
    private var tabFragments: ArrayList<WelfareFragment> = ArrayList()

    init {
        this.welfareTabList = welfareTabList
        // One fragment per tab, in list order, so page i belongs to welfareTabList[i].
        for (welfareTypeBean in welfareTabList) {
            tabFragments.add(WelfareFragment.newInstance(welfareTypeBean.id))
        }

    }

    override fun createFragment(position: Int): Fragment {
        return tabFragments[position]
    }

    override fun getItemCount(): Int {
        return tabFragments.size
    }
}
