/*
 * Resolves the free-card screen's back button, right-hand title text and main area by id once when
 * constructed, exposing each as a @JvmField that Java callers read directly without getters.
 */
package com.lanrotro.indexmodule.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.lanrotro.basicmodule.databinding.BaseBinding
import com.lanrotro.indexmodule.R

/**
 * Binding of activity_free_card_collect (hand-written); layout_main holds the rest of the screen.
 */
class ActivityFreeCardCollectBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    @JvmField val ivTitleBack: View = root.findViewById(R.id.iv_title_back)
    @JvmField val tvTitleRight: TextView = root.findViewById(R.id.tv_title_right)
    @JvmField val layoutMain: View = root.findViewById(R.id.layout_main)
}
