/*
 * Binds one gift-record row; four views are found by id, but the bean setter fills only the
 * private date text, leaving image, name and state to whatever else sets them.
 */
package com.lanrotro.mymodule.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lanrotro.mymodule.core.my_card_bag.present_record.PresentRecordBean
import androidx.databinding.DataBindingComponent
import com.lanrotro.basicmodule.databinding.BaseBinding
import com.lanrotro.mymodule.R

/** Binding of layout item_present_record (hand-written; no data-binding compiler here). */
class ItemPresentRecordBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    @JvmField val ivContent: ImageView = root.findViewById(R.id.iv_content)
    @JvmField val tvName: TextView = root.findViewById(R.id.tv_name)
    @JvmField val tvState: TextView = root.findViewById(R.id.tv_state)
    private val tvDate: TextView = root.findViewById(R.id.tv_date)

    var bean: PresentRecordBean? = null
        set(value) {
            field = value
            // Runs on null too, when the safe call yields null and tvDate is cleared.
            tvDate.text = value?.create_date
        }
}
