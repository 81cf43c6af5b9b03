/*
 * Finds the exchange-record screen's list, refresh layout and empty-state view by id, and routes
 * the adapter property to the list.
 */
package com.lanrotro.mymodule.databinding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lanrotro.mymodule.core.exchange_record.ExchangeRecordAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import androidx.databinding.DataBindingComponent
import com.lanrotro.basicmodule.databinding.BaseBinding
import com.lanrotro.mymodule.R

/** Binding of layout activity_exchange_record (hand-written; no data-binding compiler here). */
class ActivityExchangeRecordBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    @JvmField val rvWelfare: RecyclerView = root.findViewById(R.id.rv_welfare)
    @JvmField val refreshLayout: SmartRefreshLayout = root.findViewById(R.id.refresh_layout)
    @JvmField val includeEmpty: View = root.findViewById(R.id.include_empty)

    /**
     * Assigning here is what attaches an ExchangeRecordAdapter to rvWelfare; assigning null
     * detaches the list's adapter too.
     */
    var adapter: ExchangeRecordAdapter? = null
        set(value) {
            field = value
            rvWelfare.adapter = value
        }
}
