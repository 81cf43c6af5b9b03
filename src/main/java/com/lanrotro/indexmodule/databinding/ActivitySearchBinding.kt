/*
 * Binds the search screen: each view is found by id once in the constructor and kept in a
 * @JvmField, so Java and Kotlin callers read it as a plain field.
 */
package com.lanrotro.indexmodule.databinding

import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.RecyclerView
import com.lanrotro.basicmodule.databinding.BaseBinding
import com.lanrotro.basicmodule.widgets.AutoCleanEditText
import com.lanrotro.indexmodule.R

/**
 * Binding of activity_search (hand-written).
 */
class ActivitySearchBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    @JvmField val ivBack: View = root.findViewById(R.id.iv_back)
    /**
     * Typed as the custom AutoCleanEditText, so the view under et_search must be that class or
     * construction throws.
     */
    @JvmField val etSearch: AutoCleanEditText = root.findViewById(R.id.et_search)
    @JvmField val tvSearch: View = root.findViewById(R.id.tv_search)
    @JvmField val flAd: FrameLayout = root.findViewById(R.id.fl_ad)
    @JvmField val rvSearch: RecyclerView = root.findViewById(R.id.rv_search)
}
