/*
 * Resolves the gift-record screen's list, refresh layout and empty view by id; the adapter
 * property hands its value to rvRecord.
 */
package com.lanrotro.mymodule.databinding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lanrotro.mymodule.core.my_card_bag.present_record.PresentRecordAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import androidx.databinding.DataBindingComponent
import com.lanrotro.basicmodule.databinding.BaseBinding
import com.lanrotro.mymodule.R

/** Binding of layout activity_present_record (hand-written; no data-binding compiler here). */
class ActivityPresentRecordBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    @JvmField val rvRecord: RecyclerView = root.findViewById(R.id.rv_record)
    @JvmField val refreshLayout: SmartRefreshLayout = root.findViewById(R.id.refresh_layout)
    @JvmField val includeEmpty: View = root.findViewById(R.id.include_empty)

    /**
     * Assigning here is what attaches a PresentRecordAdapter to rvRecord; assigning null detaches
     * it.
     */
    var adapter: PresentRecordAdapter? = null
        set(value) {
            field = value
            rvRecord.adapter = value
        }
}
