/*
 * Binds each record to a data-binding item layout and colors its state text by status: gray for
 * status 0 and red for any other value. It mixes in LoadMoreModule so the activity can drive the
 * paging footer through loadMoreModule.
 */
package com.lanrotro.mymodule.core.exchange_record

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.lanrotro.mymodule.R
import com.lanrotro.mymodule.databinding.ItemExchangeRecordBinding

class ExchangeRecordAdapter(data: MutableList<ExchangeRecordBean>): BaseQuickAdapter<ExchangeRecordBean, BaseDataBindingHolder<ItemExchangeRecordBinding>>(R.layout.item_exchange_record, data), LoadMoreModule {
    override fun convert(
        holder: BaseDataBindingHolder<ItemExchangeRecordBinding>,
        item: ExchangeRecordBean
    ) {
        // A holder without a data binding is left unbound.
        if (null != holder.dataBinding) {
            val dataBinding = holder.dataBinding!!
            dataBinding.bean = item
            if (item.status == 0) {
                dataBinding.tvState.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.gray_bac0e4))
            } else {
                dataBinding.tvState.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.red_b65241))
            }
        }
    }
}
