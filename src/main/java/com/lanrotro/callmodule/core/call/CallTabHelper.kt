/*
 * Links the call page's tab strip to its pager: titles come from a string array, the pager gets
 * the two-page adapter, and each tab gets an inflated custom view showing its title. A selection
 * listener then swaps that view's background between a highlighted and a transparent drawable.
 */
package com.lanrotro.callmodule.core.call

import android.text.TextUtils
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lanrotro.callmodule.R
import kotlinx.android.synthetic.main.tab_call_layout.view.*

/**
 * @description 召唤tab
 */
class CallTabHelper(private val fragment: CallFragment) {

    // Indexed by page position, so it needs at least as many entries as the adapter has pages or
    // getTabName throws.
    private var tabTitleList: Array<String> = fragment.resources.getStringArray(R.array.call_type)

    private fun getTabItemLayout(position: Int) = LayoutInflater.from(fragment.context).inflate(R.layout.tab_call_layout, null).apply {
        tv_tab_name.apply {
            // 设置Title
            if (!TextUtils.isEmpty(getTabName(position))) {
                text = getTabName(position)
            }
        }
    }

    fun init(tab_layout: TabLayout, view_pager: ViewPager2) {
        tab_layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                updateTabTextView(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateTabTextView(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        view_pager.apply {
            // With two titles the limit is 2, so both pages stay created rather than being rebuilt
            // on swipes.
            offscreenPageLimit = tabTitleList.size
            isUserInputEnabled = true
            adapter = CallAdapter(fragment)
        }
        // Every tab gets its own view; updateTabTextView looks for cl_tab inside it.
        TabLayoutMediator(tab_layout, view_pager) { tab, position -> tab.customView = getTabItemLayout(position) }.attach()
    }

    /**
     * 更新Tab背景样式
     * @param isSelect 是否选中
     */
    private fun updateTabTextView(tab: TabLayout.Tab, isSelect: Boolean) {
        // If the fragment has no context, the let yields null and the background is cleared.
        if (isSelect) {
            tab.customView?.findViewById<ConstraintLayout>(R.id.cl_tab)?.background = fragment.context?.let { ContextCompat.getDrawable(it, R.drawable.bg_call_tab) }
        } else {
            tab.customView?.findViewById<ConstraintLayout>(R.id.cl_tab)?.background = fragment.context?.let { ContextCompat.getDrawable(it, R.color.transparent) }
        }
    }

    /**
     * 获取Tab对应的Title名字
     */
    private fun getTabName(position: Int): String {
        return tabTitleList[position]
    }
}
