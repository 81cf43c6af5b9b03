/*
 * Binds each PresentRecordBean to an item_present_record row. Implementing LoadMoreModule gives
 * the adapter the loadMoreModule that the activity uses for paging. In convert, the card image and
 * name come from the card type looked up from cardId, and the state label's text and flags come
 * from status.
 */
package com.lanrotro.mymodule.core.my_card_bag.present_record

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.lanrotro.basicmodule.utils.happy_call.CardHelper
import com.lanrotro.basicmodule.utils.image.ImageLoaderUtils
import com.lanrotro.mymodule.R
import com.lanrotro.mymodule.databinding.ItemPresentRecordBinding

class PresentRecordAdapter(data: MutableList<PresentRecordBean>) :
    BaseQuickAdapter<PresentRecordBean, BaseDataBindingHolder<ItemPresentRecordBinding>>(
        R.layout.item_present_record,
        data
    ),
    LoadMoreModule {
    override fun convert(
        holder: BaseDataBindingHolder<ItemPresentRecordBinding>,
        item: PresentRecordBean
    ) {
        val binding = holder.dataBinding
        // dataBinding may be null, and in that case the row is left unbound.
        binding?.let {
            it.bean = item
            ImageLoaderUtils.loadCornersImage(
                it.ivContent,
                CardHelper.getBigImg(CardHelper.getCardType(item.cardId))
            )
            it.tvName.text = CardHelper.getCardType(item.cardId).cardName
            // Status 2 shows a disabled label. Status 3 shows an enabled, unselected label. Any
            // other value, including unknown codes, shows an enabled, selected label with the
            // in-progress text.
            when (item.status) {
                2 -> {
                    it.tvState.text = "赠送失败，已退回"
                    it.tvState.isEnabled = false
                }
                3 -> {
                    it.tvState.text = "赠送成功"
                    it.tvState.isEnabled = true
                    it.tvState.isSelected = false
                }
                else -> {
                    it.tvState.text = "赠送中"
                    it.tvState.isEnabled = true
                    it.tvState.isSelected = true
                }
            }
        }
    }

}
