/*
 * Builds a reusable confirm dialog that callers configure through chained setters before showing
 * it. Each setter only stores a value in a field and returns the same instance. onCreateView reads
 * those fields once to fill the texts, swap in a custom view, choose between the two-button row
 * and a single button, and wire the clicks. Values set after the view exists are not applied to
 * it. Every button dismisses the dialog and then calls the positive or negative listener, and an
 * info-flow ad loads into its slot unless closeInfoFlowAd was called.
 */
package com.lanrotro.basicmodule.widgets.dialog.common

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.lanrotro.basicmodule.R
import com.lanrotro.basicmodule.advertisement.InfoFlowAdHelper
import com.lanrotro.basicmodule.utils.ScreenUtil

class CommonDialog : DialogFragment() {

    private var mTvTips: TextView? = null                       // 提示信息
    private var mTvContent: TextView? = null                    // 中间内容
    private var mTvPositive: TextView? = null                   // 确定
    private var mTvNegative: TextView? = null                   // 否定
    private var mTvKnow: TextView? = null                       // 只有一个
    private var mFlAd: FrameLayout? = null                      // 广告位置
    private var mFlCustomer: FrameLayout? = null                // 自定义位置
    private var mLlMain: LinearLayout? = null                   // 主体位置

    /**
     * An empty string keeps the layout's own text, because onCreateView skips empty values for all
     * four texts.
     */
    private var tipsText: String = ""                           // 提示信息
    private var contentText: String = ""                        // 中间内容
    private var positiveText: String = ""                       // 确定
    private var negativeText: String = ""                       // 否定
    /**
     * 0 means no resource was given, so the negative button keeps the layout's background.
     */
    private var negativeBg: Int = 0                             // 否定背景
    private var mCustomView: View? = null                       // 自定义视图
    /**
     * Defaults to true, so the ad loads unless closeInfoFlowAd() is called before the view is
     * built.
     */
    private var showInfoFlowAd: Boolean = true                  // 是否显示广告
    private var isShowOnlyButton: Boolean = false               // 是否只是显示知道了
    private var canBack: Boolean = false                        // 是否可以返回

    private var onNegativeClickListener: OnNegativeClickListener? = null
    private var onPositiveClickListener: OnPositiveClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which happens after onCreate, so that
        // DialogStyle applies.
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Outside taps never close it. Only the buttons do, and back too after setCanBack().
        dialog?.setCancelable(canBack)
        dialog?.setCanceledOnTouchOutside(false)
        // When back is not allowed, this listener returns true for the back key and consumes it
        // before the dialog can react.
        if (!canBack) {
            dialog?.setOnKeyListener { dialog, keyCode, event ->
                keyCode == KeyEvent.KEYCODE_BACK
            }
        }
        val view: View = inflater.inflate(R.layout.dialog_common, container, false)

        mTvTips = view.findViewById(R.id.tv_tips)
        mTvContent = view.findViewById(R.id.tv_content)
        mTvPositive = view.findViewById(R.id.tv_positive)
        mTvNegative = view.findViewById(R.id.tv_negative)
        mTvKnow = view.findViewById(R.id.tv_know)
        mFlAd = view.findViewById(R.id.fl_ad)
        mFlCustomer = view.findViewById(R.id.fl_customer)
        mLlMain = view.findViewById(R.id.ll_main)
        val layoutParams = mLlMain?.layoutParams
        // The main panel takes 85% of the screen width: 1080 px gives (1080 * 0.85).toInt() = 918
        // px. onStart stretches the window itself to full screen.
        layoutParams?.width = (ScreenUtil.getScreenWidth() * 0.85).toInt()
        mLlMain?.layoutParams = layoutParams

        // 广告
        if (showInfoFlowAd) {
            // Skipped when the fragment is not attached to an activity.
            activity?.let { InfoFlowAdHelper.initAd(it, mFlAd) }
        }

        if (!TextUtils.isEmpty(tipsText)) {
            mTvTips?.text = tipsText
        }

        if (!TextUtils.isEmpty(contentText)) {
            mTvContent?.text = contentText
        }

        if (!TextUtils.isEmpty(positiveText)) {
            mTvPositive?.text = positiveText
        }

        if (!TextUtils.isEmpty(negativeText)) {
            mTvNegative?.text = negativeText
        }

        // 自定义 View
        if (mCustomView != null) {
            // A view can have only one parent, so it is detached first; removeAllViews also clears
            // any other children of that old parent.
            if (mCustomView?.parent != null) {
                (mCustomView?.parent as ViewGroup).removeAllViews()
            }
            mFlCustomer?.removeAllViews()
            mFlCustomer?.addView(mCustomView)

            // The custom view replaces the plain content text rather than sitting beside it.
            mTvContent?.visibility = View.GONE
            mFlCustomer?.visibility = View.VISIBLE
        }

        // 修改否定背景 ui
        if (negativeBg != 0) {
            mTvNegative?.setBackgroundResource(negativeBg)
        }

        // 只显示知道了
        if (this.isShowOnlyButton) {
            // In single-button mode the two-button row is hidden, and tv_know reuses positiveText
            // and the positive listener.
            mTvKnow?.visibility = View.VISIBLE
            val llCommonChoose = view.findViewById<LinearLayout>(R.id.ll_common_choose)
            llCommonChoose.visibility = View.GONE
            if (!TextUtils.isEmpty(positiveText)) {
                mTvKnow?.text = positiveText
            }
        }

        // Each button requests dismiss() before its listener runs, so the listener runs while the
        // dialog is already being removed.
        mTvKnow?.setOnClickListener {
            dismiss()

            if (onPositiveClickListener != null) {
                onPositiveClickListener?.onClick()
            }
        }

        mTvPositive?.setOnClickListener {
            dismiss()

            if (onPositiveClickListener != null) {
                onPositiveClickListener?.onClick()
            }
        }

        mTvNegative?.setOnClickListener {
            dismiss()

            if (onNegativeClickListener != null) {
                onNegativeClickListener?.onClick()
            }
        }

        return view
    }

    /**
     * As fun interfaces, both listeners can be passed from Kotlin as lambdas, e.g.
     * setOnPositiveClickListener { ... }.
     */
    fun interface OnNegativeClickListener {
        fun onClick()
    }

    fun interface OnPositiveClickListener {
        fun onClick()
    }

    /**
     * 只是显示知道了
     */
    fun setOnlyShowKnowButton(): CommonDialog {
        // All setters only store state that onCreateView reads once, so they must be called before
        // the dialog is shown.
        isShowOnlyButton = true
        return this
    }

    /**
     * 关闭广告信息流
     */
    fun closeInfoFlowAd(): CommonDialog {
        showInfoFlowAd = false
        return this
    }

    /**
     * 内容信息
     */
    fun setContentText(text: String): CommonDialog {
        contentText = text
        return this
    }

    /**
     * 确定的字符串
     */
    fun setPositiveText(text: String): CommonDialog {
        positiveText = text
        return this
    }

    /**
     * 否定的字符串
     */
    fun setNegativeText(text: String): CommonDialog {
        negativeText = text
        return this
    }

    fun setNegativeBg(negativeBg: Int): CommonDialog {
        this.negativeBg = negativeBg
        return this
    }

    /**
     * 自定义视图
     */
    fun setCustomView(customView: View): CommonDialog {
        // Attached in onCreateView and taken from any earlier parent at that point.
        this.mCustomView = customView
        return this
    }

    /**
     * 标题信息
     */
    fun setTipsText(text: String): CommonDialog {
        tipsText = text
        return this
    }

    fun setOnNegativeClickListener(onNegativeClickListener: OnNegativeClickListener): CommonDialog {
        this.onNegativeClickListener = onNegativeClickListener
        return this
    }

    fun setOnPositiveClickListener(onPositiveClickListener: OnPositiveClickListener): CommonDialog {
        this.onPositiveClickListener = onPositiveClickListener
        return this
    }

    // 设置可以返回
    fun setCanBack(): CommonDialog {
        // Makes the dialog cancelable and skips the back-key listener; outside taps still never
        // close it.
        canBack = true
        return this
    }

    override fun onStart() {
        super.onStart()
        // dialog!! throws when the fragment is shown without a dialog; the full-screen window lets
        // the transparent background surround the 85%-wide panel.
        val window = dialog!!.window
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

}
