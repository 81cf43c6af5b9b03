/*
 * Shows a bottom-anchored dialog for sharing a QR-code image to QQ or WeChat. Callers configure it
 * with setShareInfo and setOnShareListener before showing it, because onCreateView reads shareType
 * and cardId to pick the link and build the image. The GiveCard link needs a record id from the
 * server, so giveCard fetches that id first and then shares. A successful share notifies the
 * listener and dismisses the dialog.
 */
package com.lanrotro.basicmodule.widgets.dialog.share

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.lanrotro.basicmodule.R
import com.lanrotro.basicmodule.config.Config
import com.lanrotro.basicmodule.config.ConfigManager
import com.lanrotro.basicmodule.happy_call.share_card.ShareCardViewModel
import com.lanrotro.log.KLog
import com.lanrotro.umeng.share.UmShareListener
import com.lanrotro.umeng.share.UmShareManage

/**
 * 分享
 */
class ShareDialog : DialogFragment() {


    var shareType: ShareType = ShareType.InviteFriend

    /**
     * Fills the card placeholders of the AskForCard and GiveCard links; it stays empty unless
     * setShareInfo supplied one.
     */
    private var cardId: String = ""

    private var mShareUrl:String = ""


    /**
     * Cached share image; it is null until built, or when building failed, in which case
     * getShareBitmap tries again.
     */
    private var mShareBitmap: Bitmap? = null

    private var mTvDesc: TextView? = null

    private var mClQq: ConstraintLayout? = null

    private var mClWechat: ConstraintLayout? = null

    private var mTvCancel: TextView? = null

    private var mOnShareListener: OnShareListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
        // 屏蔽返回键
        dialog?.setOnKeyListener { _, keyCode, _ ->
            keyCode == KeyEvent.KEYCODE_BACK
        }
        val view = inflater.inflate(R.layout.dialog_share, container, false)
        mTvDesc = view.findViewById(R.id.tv_desc)
        mClQq = view.findViewById(R.id.cl_qq)
        mClWechat = view.findViewById(R.id.cl_wechat)
        mTvCancel = view.findViewById(R.id.tv_cancel)

        val listener = ShareListener(this)
        mClQq?.setOnClickListener(listener)
        mClWechat?.setOnClickListener(listener)
        mTvCancel?.setOnClickListener(listener)

        // The description is made visible for GiveCard.
        if (shareType == ShareType.GiveCard)mTvDesc?.visibility = View.VISIBLE

        // WeChat is hidden when sharing is off in Config or no WeChat app id is set; INVISIBLE
        // keeps its layout space.
        if (!Config.openShare || TextUtils.isEmpty(ConfigManager.getInstance().WECHAT_APP_ID))
            mClWechat?.visibility = View.INVISIBLE


        when (shareType) {
            ShareType.InviteFriend -> {
                mShareUrl = shareType.url
                KLog.e(mShareUrl)
                mShareBitmap = context?.let {
                    ShareBitmapUtil.combineBitmap(
                        it,
                        mShareUrl
                    )
                }
            }
            ShareType.AskForCard -> {
                // Fills the single %s in the AskForCard template with cardId.
                mShareUrl = String.format(shareType.url, cardId)
                KLog.e(mShareUrl)
                mShareBitmap = context?.let {
                    ShareBitmapUtil.combineBitmap(
                        it,
                        mShareUrl
                    )
                }
            }
            // Nothing is built here because this link needs a record id that only giveCard
            // obtains.
            ShareType.GiveCard -> {
            }
        }

        return view
    }


    private lateinit var shareCardViewModel: ShareCardViewModel

    /**
     * Must be called before the dialog is shown, since onCreateView reads these values; returns
     * this for chaining.
     */
    fun setShareInfo(shareType: ShareType, cardId: String = ""): ShareDialog {


        this.shareType = shareType

        this.cardId = cardId

        return this
    }

    fun setOnShareListener(onShareListener: OnShareListener): ShareDialog {
        this.mOnShareListener = onShareListener
        return this
    }

    /**
     * Does nothing unless shareType is GiveCard. It requests a record through the view model. When
     * the record arrives, it fills the link with recordId and cardId, rebuilds the image and
     * shares to QQ if isQQ, otherwise to WeChat.
     */
    fun giveCard(isQQ: Boolean) {
        if (shareType == ShareType.GiveCard) {
            shareCardViewModel = ViewModelProvider(this)[ShareCardViewModel::class.java]

            shareCardViewModel.giveCard.observe(this) { giveCardBean ->
                giveCardBean ?: return@observe
                mShareUrl = String.format(shareType.url, giveCardBean.recordId, cardId)
                KLog.e(mShareUrl)
                mShareBitmap = context?.let {
                    ShareBitmapUtil.combineBitmap(
                        it,
                        mShareUrl
                    )
                }
                if (isQQ)shareQQ()
                else shareWechat()
            }
            shareCardViewModel.giveCard(cardId)
        }
    }


    /**
     * 微信好友分享
     */
    fun shareWechat() {
        context?.also {
            // Only success is handled: it notifies the listener and dismisses, allowing state loss
            // so this still works after the host has saved its state.
            UmShareManage.getInstance().shareWechatBitmap(it, getShareBitmap(), UmShareListener(it) {
                mOnShareListener?.onShareSuccess()
                dismissAllowingStateLoss()
            })
        }
    }


    /**
     * QQ分享
     */
    fun shareQQ() {
        context?.also {
            UmShareManage.getInstance().shareQQBitmap(it, getShareBitmap(), UmShareListener(it) {
                mOnShareListener?.onShareSuccess()
                dismissAllowingStateLoss()
            })
        }
    }


    /**
     * Builds the image from mShareUrl if none is cached, for example after an earlier
     * combineBitmap returned null; the result can still be null.
     */
    private fun getShareBitmap(): Bitmap? {
        if (mShareBitmap == null)
            mShareBitmap = context?.let {
                ShareBitmapUtil.combineBitmap(
                    it,
                    mShareUrl
                )
            }
        return mShareBitmap
    }


    override fun onStart() {
        super.onStart()
        //修改dialog样式
        val window = dialog!!.window
        //设置弹框的重力方向 为底部
        window?.setGravity(Gravity.BOTTOM)
        // Full width and content height, pinned to the bottom of the screen.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate so it applies before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
    }

    interface OnShareListener {

        fun onShareSuccess()

    }

}
