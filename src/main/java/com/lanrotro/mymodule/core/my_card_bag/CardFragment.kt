/*
 * Shows one large card image for the CardType given in the fragment's arguments. newInstance
 * stores the type under EXTRA_CARD_TYPE, initSuperData reads it back into mCardType, and initView
 * maps it to a drawable through CardHelper.getBigImg. If there are no arguments, the fragment
 * shows CopperCard.
 */
package com.lanrotro.mymodule.core.my_card_bag

import android.os.Bundle
import android.widget.ImageView

import com.lanrotro.basicmodule.base.BaseFragment
import com.lanrotro.basicmodule.enums.CardType
import com.lanrotro.basicmodule.utils.happy_call.CardHelper
import com.lanrotro.mymodule.R

class CardFragment : BaseFragment() {

    companion object {

        const val EXTRA_CARD_TYPE = "card_type"

        @JvmStatic
        fun newInstance(cardType: CardType) = CardFragment().apply {
            arguments = Bundle().apply {
                putSerializable(EXTRA_CARD_TYPE, cardType)
            }
        }
    }

    private var mCardType = CardType.CopperCard

    override fun getLayout(): Int {
        return R.layout.fragment_card
    }

    override fun initSuperData() {
        arguments?.let {
            // If arguments exist but lack this key, getSerializable returns null and this non-null
            // cast throws.
            mCardType = it.getSerializable(EXTRA_CARD_TYPE) as CardType
        }
    }

    override fun initView() {
        requireView().findViewById<ImageView>(R.id.iv_card).setImageResource(CardHelper.getBigImg(mCardType))
    }

    override fun initListener() {
    }

    override fun initData() {
    }

    override fun initResponseListener() {
    }
}
