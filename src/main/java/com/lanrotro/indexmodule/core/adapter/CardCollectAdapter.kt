/*
 * Shows CardBean.Data items as data-bound cards with load-more support and highlights one selected
 * row. Selection changes redraw only the old and new rows, through an R.id.rl_root payload.
 */
package com.lanrotro.indexmodule.core.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.lanrotro.indexmodule.R
import com.lanrotro.indexmodule.core.entity.CardBean
import com.lanrotro.indexmodule.databinding.ItemFreeCardGoodsBinding

class CardCollectAdapter(data : MutableList<CardBean.Data>): BaseQuickAdapter<CardBean.Data,
        BaseDataBindingHolder<ItemFreeCardGoodsBinding>>(R.layout.item_free_card_goods,data),
    LoadMoreModule{

    /**
     * Holds a layout position, not an item, so inserting or removing rows can move the highlight;
     * -1 means no selection.
     */
    var currentPosition = -1

    override fun convert(
        holder: BaseDataBindingHolder<ItemFreeCardGoodsBinding>,
        item: CardBean.Data
    ) {
        holder.dataBinding?.let {
            it.bean = item
            updateView(holder)
        }
    }

    override fun convert(
        holder: BaseDataBindingHolder<ItemFreeCardGoodsBinding>,
        item: CardBean.Data,
        payloads: List<Any>
    ) {
        super.convert(holder, item, payloads)
        // A partial refresh carrying this payload only swaps the background and does not rebind
        // the bean.
        if(payloads.isNotEmpty() && payloads[0] == R.id.rl_root){
            updateView(holder)
        }
    }

    private fun updateView(holder: BaseDataBindingHolder<ItemFreeCardGoodsBinding>){
        holder.dataBinding?.let {
            if(currentPosition == holder.layoutPosition){
                it.rlRoot.setBackgroundResource(R.mipmap.bg_item_card_select)
            }else {
                it.rlRoot.setBackgroundResource(R.mipmap.bg_item_card)
            }
        }
    }

    /**
     * For example, if row 2 is selected and this is called with 5, rows 2 and 5 are both notified,
     * so 2 reverts to bg_item_card and 5 gets the selected background. On the first selection the
     * old row is -1 and is skipped.
     */
    fun notifySelectChanged(position: Int){
        val lastSelect = currentPosition
        currentPosition = position
        if(lastSelect != -1){
            notifyItemChanged(lastSelect,R.id.rl_root)
        }
        notifyItemChanged(currentPosition,R.id.rl_root)
    }

}
