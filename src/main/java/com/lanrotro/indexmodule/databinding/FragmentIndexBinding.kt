/*
 * Collects the home fragment's views by id when constructed, from the app bar and toolbar with the
 * views inside them down to the banner, the tab layout and the ViewPager2. Each is a @JvmField
 * that callers read directly, and nothing is looked up again later.
 */
package com.lanrotro.indexmodule.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.lanrotro.basicmodule.databinding.BaseBinding
import com.lanrotro.indexmodule.R
import com.youth.banner.Banner

/**
 * Binding of fragment_index (hand-written; the data-binding compiler is not part of this build).
 */
class FragmentIndexBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    @JvmField val appBar: AppBarLayout = root.findViewById(R.id.app_bar)
    @JvmField val constraintLayout: View = root.findViewById(R.id.constraint_layout)
    @JvmField val toolbar: View = root.findViewById(R.id.toolbar)
    @JvmField val tvSearch: View = root.findViewById(R.id.tv_search)
    @JvmField val llDaka: View = root.findViewById(R.id.ll_daka)
    @JvmField val llJika: View = root.findViewById(R.id.ll_jika)
    @JvmField val llNineColor: View = root.findViewById(R.id.ll_nine_color)
    /**
     * Star projections leave the banner's data and adapter types open, so a caller wanting typed
     * calls on it must cast this field itself.
     */
    @JvmField val banner: Banner<*, *> = root.findViewById(R.id.banner)
    @JvmField val tabLayout: TabLayout = root.findViewById(R.id.tab_layout)
    @JvmField val viewPager: ViewPager2 = root.findViewById(R.id.view_pager)
}
