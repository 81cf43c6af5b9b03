/*
 * Looks up each clock-in screen view by id once, in the constructor, and keeps it in a public
 * field, so callers use the fields instead of repeated findViewById calls.
 */
package com.lanrotro.indexmodule.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import com.lanrotro.basicmodule.databinding.BaseBinding
import com.lanrotro.indexmodule.R
import com.sunfusheng.marqueeview.MarqueeView

/**
 * Binding of activity_clock_in (hand-written); clock_list and clock_main are the two panels.
 */
class ActivityClockInBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    @JvmField val ivBack: View = root.findViewById(R.id.iv_back)
    /**
     * Declared as MarqueeView, so construction throws if the view with this id is of another type.
     */
    @JvmField val marqueeView: MarqueeView = root.findViewById(R.id.marqueeView)
    @JvmField val clockList: View = root.findViewById(R.id.clock_list)
    @JvmField val clockMain: View = root.findViewById(R.id.clock_main)
}
