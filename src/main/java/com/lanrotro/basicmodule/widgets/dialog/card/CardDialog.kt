/*
 * Shows a full-screen dialog for one card that either asks the user to give the card or offers it
 * to them, and passes the user's choice to ShareCardViewModel. The constructor values go into the
 * arguments Bundle. onCreateView reads them back before building anything, so the view always uses
 * the stored values. The next button starts a request on the view model. The dialog closes itself
 * once the matching LiveData emits a non-null value.
 */
package com.lanrotro.basicmodule.widgets.dialog.card

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.lanrotro.basicmodule.R
import com.lanrotro.basicmodule.happy_call.share_card.ShareCardViewModel
import com.lanrotro.basicmodule.listener.OnFastClickListener
import com.lanrotro.basicmodule.utils.happy_call.CardHelper

/**
 * Shows one card: isSend picks the give mode, otherwise the receive mode. cardId must parse as an
 * Int, or toInt() throws NumberFormatException. The card is kept in the arguments, so the dialog
 * comes back the same when Android recreates it through the no-argument constructor.
 */
class CardDialog(var isSend: Boolean, var cardId: String, var accountOrRecordId: String) : DialogFragment() {

    /**
     * When Android recreates the fragment through this constructor, init first writes the empty
     * defaults, and the saved arguments then replace them.
     */
    constructor() : this(false, "", "")

    /**
     * These keys must match the ones read in onCreateView; "secondStr" carries accountOrRecordId.
     */
    init {
        arguments = Bundle().apply {
            putBoolean("isSend", isSend)
            putString("cardId", cardId)
            putString("secondStr", accountOrRecordId)
        }
    }

    private var mIvClose: ImageView? = null                     // 关闭图标
    private var mTvTitle: TextView? = null                      // 标题
    private var mTvDesc: TextView? = null                       // 描述
    private var mIvContent: ImageView? = null                   // 中间的内容图标
    private var mTvNext: TextView? = null                       // 下一步

    private lateinit var shareCardViewModel: ShareCardViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Reads the arguments before any use of cardId below, so every use sees the restored
        // value; getString falls back to the current field when a key is absent.
        requireArguments().let {
            isSend = it.getBoolean("isSend")
            cardId = it.getString("cardId", cardId)
            accountOrRecordId = it.getString("secondStr", accountOrRecordId)
        }
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
        // Returning true for the back key consumes it, so back never closes this dialog even
        // though it is cancelable; only outside taps, the close icon or a non-null result close
        // it.
        dialog?.setOnKeyListener { dialog, keyCode, event ->
            keyCode == KeyEvent.KEYCODE_BACK
        }
        val view: View = inflater.inflate(R.layout.dialog_card, container, false)

        mIvClose = view.findViewById(R.id.iv_close)
        mTvTitle = view.findViewById(R.id.tv_title)
        mTvDesc = view.findViewById(R.id.tv_desc)
        mIvContent = view.findViewById(R.id.iv_content)
        mTvNext = view.findViewById(R.id.tv_next)

        // Scoped to this fragment, so the view model and its LiveData live only as long as the
        // dialog.
        shareCardViewModel = ViewModelProvider(this).get(ShareCardViewModel::class.java)

        // The same parsed id picks the big image here and the cardName in the title below, so both
        // always describe one card type.
        mIvContent?.setImageResource(CardHelper.getBigImg(CardHelper.getCardType(cardId.toInt())))
        if (isSend) {
            mTvTitle?.text = "好友请您赠Ta " + CardHelper.getCardType(cardId.toInt()).cardName
            mTvDesc?.text = "赠人玫瑰，手有余香"
            mTvNext?.text = "送Ta"
        } else {
            mTvTitle?.text = "送你一张 " + CardHelper.getCardType(cardId.toInt()).cardName
            mTvDesc?.text = "集卡免费领皮肤"
            mTvNext?.text = "收下"
        }

        mIvClose?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View) {
                dismissAllowingStateLoss()
            }
        })

        // The tap does not close the dialog; only the matching observer below does, on a non-null
        // value, so a null or absent reply leaves it on screen.
        mTvNext?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View) {
                // 一般会自己关闭
                if (isSend) {
                    shareCardViewModel.askGive(cardId, accountOrRecordId)
                } else {
                    shareCardViewModel.receiveCard(cardId, accountOrRecordId)
                }
            }
        })

        // Tied to the fragment's lifecycle, so these observers stop receiving values once the
        // fragment is destroyed.
        shareCardViewModel.askGive.observe(this) { t ->
            if (t != null) {
                dismissAllowingStateLoss()
            }
        }
        shareCardViewModel.receiveCard.observe(this) { t ->
            if (t != null) {
                dismissAllowingStateLoss()
            }
        }
        return view
    }

    override fun onStart() {
        super.onStart()
        // dialog!! throws if the fragment is shown without a dialog; the full-screen window leaves
        // the transparent background and dialog_card's own layout to decide what is visible.
        val window = dialog!!.window
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which happens after onCreate, so that
        // DialogStyle applies.
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
    }
}
