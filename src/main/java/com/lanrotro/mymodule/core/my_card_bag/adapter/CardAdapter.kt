/*
 * Binds MyCardBean rows to my_item_card; the count shown is read from SpUser each time a row
 * binds, not from the item, so rows show fresh counts only after they rebind.
 */
package com.lanrotro.mymodule.core.my_card_bag.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanrotro.basicmodule.db.user.SpUser
import com.lanrotro.basicmodule.utils.happy_call.CardHelper
import com.lanrotro.mymodule.R
import com.lanrotro.mymodule.core.my_card_bag.MyCardBean

/**
 * Card row: image, name and the count held (from the stored user), selected card highlighted.
 */
class CardAdapter(data: MutableList<MyCardBean>) : BaseQuickAdapter<MyCardBean, BaseViewHolder>(R.layout.my_item_card, data) {

    override fun convert(holder: BaseViewHolder, item: MyCardBean) {
        holder.getView<ImageView>(R.id.iv_card).setImageResource(CardHelper.getBigImg(item.cardType))
        holder.setText(R.id.tv_card_name, item.cardType.cardName)
        holder.setText(R.id.tv_card_num, "x${SpUser.getUserInfo().getCardNum(item.cardType)}")
        holder.itemView.isSelected = item.select
    }

    fun notifySelectStatusChanged() {
        // Rebinds every row, so a change to the select flags, or to counts saved in SpUser,
        // reaches the screen; adding or removing items needs other notify calls.
        notifyItemRangeChanged(0, data.size)
    }
}
