/*
 * Custom view placed inside the conversion confirm dialog, showing the special card beside the
 * target card. Its layout comes from `getLayoutId`, and the views that `setCardInfo` looks up must
 * exist in that layout.
 */
package com.lanrotro.mymodule.core.my_card_bag.card_transform

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.lanrotro.basicmodule.base.widget.BaseCustomView
import com.lanrotro.basicmodule.enums.CardType
import com.lanrotro.basicmodule.utils.happy_call.CardHelper
import com.lanrotro.mymodule.R

class CardTransformView(context: Context) : BaseCustomView(context) {
    override fun getLayoutId(): Int {
        return R.layout.view_card_transform
    }

    init {
        initLayout()
    }

    private fun initLayout() {

    }

    /**
     * Returns this so the call can be chained inside setCustomView. The first label is always
     * "特殊卡"; only its image follows superCardInfo.
     */
    fun setCardInfo(superCardInfo: CardType, normalCardInfo: CardType): CardTransformView {
        // Both images use the big card artwork from `CardHelper`; only the target card's label
        // comes from its enum.
        findViewById<ImageView>(R.id.iv_super_card).setImageResource(CardHelper.getBigImg(superCardInfo))
        findViewById<ImageView>(R.id.iv_normal_card).setImageResource(CardHelper.getBigImg(normalCardInfo))
        findViewById<TextView>(R.id.tv_super_card).text = "特殊卡"
        findViewById<TextView>(R.id.tv_normal_card).text = normalCardInfo.cardName
        return this
    }
}
