/*
 * Binds one exchange-record row: assigning bean fills the product name, a state text taken from
 * compositeResult, and a rounded product image with my_ic_prod_default passed for both image
 * arguments after the URL.
 */
package com.lanrotro.mymodule.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lanrotro.basicmodule.utils.image.ImageLoaderUtils
import com.lanrotro.mymodule.core.exchange_record.ExchangeRecordBean
import androidx.databinding.DataBindingComponent
import com.lanrotro.basicmodule.databinding.BaseBinding
import com.lanrotro.mymodule.R

/** Binding of layout item_exchange_record (hand-written; no data-binding compiler here). */
class ItemExchangeRecordBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    @JvmField val ivProdImg: ImageView = root.findViewById(R.id.iv_prod_img)
    @JvmField val tvProdName: TextView = root.findViewById(R.id.tv_prod_name)
    @JvmField val tvState: TextView = root.findViewById(R.id.tv_state)

    var bean: ExchangeRecordBean? = null
        set(value) {
            field = value
            // A null bean stops here, so the row keeps whatever the previous bean put in its
            // views.
            value ?: return
            tvProdName.text = value.prod_name
            tvState.text = value.compositeResult()
            ImageLoaderUtils.loadRoundImage(ivProdImg, value.prod_img, R.mipmap.my_ic_prod_default, R.mipmap.my_ic_prod_default)
        }
}
