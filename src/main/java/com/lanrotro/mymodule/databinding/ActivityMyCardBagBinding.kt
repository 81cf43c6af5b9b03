/*
 * Resolves the card bag screen's views by id once in the constructor; the adapter property both
 * stores a CardAdapter and installs it on rvContent.
 */
package com.lanrotro.mymodule.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.lanrotro.mymodule.core.my_card_bag.adapter.CardAdapter
import androidx.databinding.DataBindingComponent
import com.lanrotro.basicmodule.databinding.BaseBinding
import com.lanrotro.mymodule.R

/** Binding of layout activity_my_card_bag (hand-written; no data-binding compiler here). */
class ActivityMyCardBagBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    @JvmField val rvContent: RecyclerView = root.findViewById(R.id.rv_content)
    @JvmField val vpgContent: ViewPager2 = root.findViewById(R.id.vpg_content)
    @JvmField val ivCall: View = root.findViewById(R.id.iv_call)
    /**
     * Kept as a TextView because MyCardBagListener compares its shown text with the convert string
     * to choose between opening CardTransformActivity and sharing a card request.
     */
    @JvmField val tvOperation: TextView = root.findViewById(R.id.tv_operation)
    @JvmField val tvSend: TextView = root.findViewById(R.id.tv_send)
    @JvmField val flAd: FrameLayout = root.findViewById(R.id.fl_ad)

    var adapter: CardAdapter? = null
        set(value) {
            field = value
            rvContent.adapter = value
        }
}
