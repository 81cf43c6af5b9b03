/*
 * Full-screen dialog fragment for the first-launch agreement. The privacy link opens the H5 route
 * with the configured policy URL and a title. Agree and disagree both dismiss with state loss
 * allowed. The agree callback must be set by whoever shows the dialog.
 */
package com.lanrotro.basicmodule.widgets.dialog.disclaimer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.lanrotro.basicmodule.R
import com.lanrotro.basicmodule.config.ConfigManager
import com.lanrotro.basicmodule.db.first.SpFirst
import com.lanrotro.basicmodule.router.RouterHelper
import com.lanrotro.basicmodule.router.RouterPaths

/**
 * 首次启动的用户协议与隐私政策弹窗。同意：先保存 SpFirst（ApplicationHelper.initSDK 依赖它），再回调；
 * 不同意：退出应用。
 */
class DisclaimerDialog : DialogFragment() {

    private var onAgreeListener: (() -> Unit)? = null

    /**
     * Returns this so the call can chain after the constructor.
     */
    fun setOnAgreeListener(onAgreeListener: () -> Unit): DisclaimerDialog {
        this.onAgreeListener = onAgreeListener
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before the dialog is created from it.
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.basic_dialog_disclaimer, container, false)
        view.findViewById<View>(R.id.tv_privacy).setOnClickListener {
            // This goes through RouterHelper, which registers the H5 route on first use, and
            // passes the url and title extras.
            RouterHelper.build(RouterPaths.H5_PATH)
                .withString("url", ConfigManager.getInstance().PRIVACY_POLICY_URL)
                .withString("title", "隐私政策")
                .navigation()
        }
        view.findViewById<View>(R.id.tv_agree).setOnClickListener {
            // The agreement is saved before the callback runs, so code the callback starts already
            // sees it recorded.
            SpFirst.saveKnow()
            dismissAllowingStateLoss()
            onAgreeListener?.invoke()
        }
        view.findViewById<View>(R.id.tv_disagree).setOnClickListener {
            dismissAllowingStateLoss()
            activity?.finish()
        }
        return view
    }

    override fun onStart() {
        super.onStart()
        // The size is set in onStart, once the dialog's window exists, to replace the window's
        // default size.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
