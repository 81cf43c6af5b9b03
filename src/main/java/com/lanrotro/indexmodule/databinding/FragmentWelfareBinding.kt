/*
 * Holds the welfare fragment's refresh layout, list and empty-state view, found by id in the
 * constructor; the adapter property is the one link between this binding and the list.
 */
package com.lanrotro.indexmodule.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.RecyclerView
import com.lanrotro.basicmodule.databinding.BaseBinding
import com.lanrotro.indexmodule.R
import com.lanrotro.indexmodule.core.welfare.WelfareAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * Binding of fragment_welfare (hand-written); the variable adapter goes to rv_welfare.
 */
class FragmentWelfareBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    @JvmField val refreshLayout: SmartRefreshLayout = root.findViewById(R.id.refresh_layout)
    @JvmField val rvWelfare: RecyclerView = root.findViewById(R.id.rv_welfare)
    @JvmField val includeEmpty: View = root.findViewById(R.id.include_empty)

    /**
     * Setting this also installs the value on rvWelfare, so assigning null detaches the list's
     * adapter as well.
     */
    var adapter: WelfareAdapter? = null
        set(value) {
            field = value
            rvWelfare.adapter = value
        }
}
