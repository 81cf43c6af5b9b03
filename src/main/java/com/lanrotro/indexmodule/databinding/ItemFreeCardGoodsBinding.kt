/*
 * Binds one free-card gift row: rlRoot is exposed to callers, while the image and name views stay
 * private and are filled only through the bean property.
 */
package com.lanrotro.indexmodule.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.lanrotro.basicmodule.databinding.BaseBinding
import com.lanrotro.indexmodule.R
import com.lanrotro.indexmodule.core.entity.CardBean
import com.lanrotro.indexmodule.core.util.ImageUtils

/**
 * Binding of item_free_card_goods (hand-written); the variable bean shows the gift's image and name.
 */
class ItemFreeCardGoodsBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    @JvmField val rlRoot: View = root.findViewById(R.id.rl_root)
    private val ivGoods: ImageView = root.findViewById(R.id.iv_goods)
    private val tvName: TextView = root.findViewById(R.id.tv_name)

    var bean: CardBean.Data? = null
        set(value) {
            field = value
            // Runs on every assignment, null included: a null URL then goes to ImageUtils and
            // tvName is cleared, so a reused row does not keep the last gift's name.
            ImageUtils.loadImgByUrl(ivGoods, value?.good_image)
            tvName.text = value?.name
        }
}
