/*
 * Sets up the main screen's bottom navigation. It picks a ViewPager2 adapter and off-screen page
 * limit from the app variant and the ad switch, then binds a TabLayout to the pager with one
 * custom icon view per page. The adapter must be set before the mediator attaches, because the
 * mediator builds its tabs from the adapter's item count. The icon table in getTabIcon has to
 * match that count: three icons for SkinChangeBoss or V10God216 without ads, four for every other
 * case.
 */
package com.lanrotro.core.main

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lanrotro.basicmodule.config.APP
import com.lanrotro.basicmodule.config.ConfigManager
import com.lanrotro.core.R
import com.lanrotro.core.main.adapter.FreeCollarSkinMainAdapter
import com.lanrotro.core.main.adapter.MainAdapter
import com.lanrotro.core.main.adapter.SkinChangeBossMainAdapter
import com.sw.basiclib.advertisement.config.AdConfig

import androidx.viewpager2.widget.ViewPager2

/**
 * 主页tab帮助部分，一切和底部导航栏相关的配置都在该处
 **/
class MainTabHelper(private val activity: MainActivity) {
    fun init(tab_layout: TabLayout, view_pager: ViewPager2) {
        // Swiping is turned off, so pages change only when a tab is tapped.
        view_pager.isUserInputEnabled = false
        if (ConfigManager.getApp() == APP.SkinChangeBoss || ConfigManager.getApp() == APP.V10God216) {
            if (AdConfig.OPEN_AD) {
                // With ads on, the four-page MainAdapter is used; a limit of 4 keeps every page
                // alive once it has been created.
                view_pager.offscreenPageLimit = 4
                view_pager.adapter = MainAdapter(activity)
            } else {
                // The three-page adapter only needs a limit of 3 to keep all of its pages.
                view_pager.offscreenPageLimit = 3
                view_pager.adapter = SkinChangeBossMainAdapter(activity)
            }
        } else if (ConfigManager.getApp() == APP.FreeCollarSkin || ConfigManager.getApp() == APP.FreeCollarSkinHuaWei) {
            if (AdConfig.OPEN_AD) {
                view_pager.offscreenPageLimit = 4
                view_pager.adapter = MainAdapter(activity)
            } else {
                view_pager.offscreenPageLimit = 4
                view_pager.adapter = FreeCollarSkinMainAdapter(activity)
            }
        } else {
            view_pager.offscreenPageLimit = 4
            view_pager.adapter = MainAdapter(activity)
        }
        // The mediator calls this lambda once for each adapter position, so every position must
        // have an icon in getTabIcon or it throws.
        TabLayoutMediator(tab_layout, view_pager) { tab: TabLayout.Tab, position: Int ->
            tab.customView = getTabItemLayout(position)
        }.attach()
    }

    //初始化TableLayout中每个Item的布局
    private fun getTabItemLayout(position: Int): View {
        //获取自定义布局view
        val view = LayoutInflater.from(activity).inflate(R.layout.tab_layout, null)
        // The view is inflated with no parent; the mediator attaches it to the tab.
        val tab_image = view.findViewById<View>(R.id.tab_image) as ImageView
        //调用getTabIcon()方法确定每位的图标
        if (getTabIcon(position) != 0) {
            tab_image.setImageResource(getTabIcon(position))
        }
        return view
    }

    //显示图标
    private fun getTabIcon(position: Int): Int {
        val resId: Int
        // SkinChangeBoss and V10God216 without ads have three pages, so they get the three-icon
        // table, as in init.
        if ((ConfigManager.getApp() == APP.SkinChangeBoss || ConfigManager.getApp() == APP.V10God216) && !AdConfig.OPEN_AD) {
            resId = when (position) {
                0 -> R.drawable.main_tab_index
                1 -> R.drawable.main_tab_call
                2 -> R.drawable.main_tab_my
                else -> throw IndexOutOfBoundsException()
            }
        } else {
            resId = when (position) {
                0 -> R.drawable.main_tab_index
                1 -> R.drawable.main_tab_call
                2 -> R.drawable.main_tab_activity
                3 -> R.drawable.main_tab_my
                else -> throw IndexOutOfBoundsException()
            }
        }
        return resId
    }
}
