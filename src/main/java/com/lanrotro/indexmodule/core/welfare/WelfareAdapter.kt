package com.lanrotro.indexmodule.core.welfare

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanrotro.basicmodule.db.user.SpUser
import com.lanrotro.indexmodule.R
import com.lanrotro.indexmodule.core.util.ImageUtils
import com.lanrotro.indexmodule.core.welfare.entity.WelfareBean
import com.lanrotro.indexmodule.core.welfare.utils.WelfareHelper

/**
 * 福利列表：image, name, cost, the follow icon iv_collect and the call button tv_call (child clicks).
 */
class WelfareAdapter(data: MutableList<WelfareBean>) :
    BaseQuickAdapter<WelfareBean, BaseViewHolder>(R.layout.index_item_welfare, data), LoadMoreModule {

    init {
        addChildClickViewIds(R.id.iv_collect, R.id.tv_call)
    }

    override fun convert(holder: BaseViewHolder, item: WelfareBean) {
        ImageUtils.loadImgByUrl(holder.getView(R.id.iv_welfare), item.img)
        holder.setText(R.id.tv_name, item.name)
            .setText(R.id.tv_cost, "${item.cost}张${WelfareHelper.getCardName(item.card_type)}")
        updateCollect(holder, item)
        updateComposite(holder, item)
    }

    override fun convert(holder: BaseViewHolder, item: WelfareBean, payloads: List<Any>) {
        // The payload names the one view to redraw.
        when (payloads.firstOrNull()) {
            R.id.iv_collect -> updateCollect(holder, item)
            R.id.tv_call -> updateComposite(holder, item)
        }
    }

    private fun updateCollect(holder: BaseViewHolder, item: WelfareBean) {
        holder.setImageResource(R.id.iv_collect, if (item.isCollect()) R.mipmap.index_ic_collected else R.mipmap.index_ic_collect)
    }

    private fun updateComposite(holder: BaseViewHolder, item: WelfareBean) {
        // 卡片够了显示合成，不够显示召唤
        holder.setText(R.id.tv_call, if (SpUser.checkLogin() && item.isComposite()) "合成" else "召唤")
    }

    /**
     * position is the data position the child click listener gives.
     */
    fun notifyCollectStatusChanged(position: Int) {
        notifyItemChanged(position + headerLayoutCount, R.id.iv_collect)
    }

    /**
     * The card counts changed, so every row's call button is redrawn.
     */
    fun notifyCompositeStatusChanged() {
        notifyItemRangeChanged(headerLayoutCount, data.size, R.id.tv_call)
    }
}
