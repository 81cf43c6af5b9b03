/*
 * Provides a base fragment that inflates its layout once and keeps the root view. In
 * onActivityCreated it creates the loading dialog, registers for events and runs the IPrepareView
 * hooks in the same order as BaseActivity, ending with initData. Event registration and the dialog
 * are released in onDestroy.
 */
package com.lanrotro.basicmodule.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.lanrotro.basicmodule.event.EventBusHelper
import com.lanrotro.basicmodule.utils.ToastUtil
import com.lanrotro.basicmodule.widgets.dialog.loading.LoadingDialog

abstract class BaseFragment : Fragment(), IBaseView, IPrepareView {

    val TAG = "${javaClass.simpleName}\n"
    private var mRootView: View? = null
    private var mContext: Context? = null
    private var mDialog: LoadingDialog? = null

    open fun setupPresenterOrViewModel() {}
    open fun initBaseResponseListener() {}

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The root view is kept across view recreation, so a fragment coming back from the back
        // stack reuses its old views instead of inflating again.
        if (mRootView == null) {
            mRootView = createView(inflater, container, savedInstanceState)
        }
        // Context comes from the root view; startActivity relies on this being set.
        mContext = mRootView?.context
        return mRootView
    }

    open fun createView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayout(), container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onCreateView, so views exist by the time initView runs.
        mDialog = LoadingDialog(requireContext())
        initEventBus()
        initSuperData()
        setupPresenterOrViewModel()
        initView()
        initListener()
        initBaseResponseListener()
        initResponseListener()
        initData()
    }

    override fun initEventBus() {
        if (useEventBus()) {
            EventBusHelper.register(this)
        }
    }

    /**
     * Cleanup is tied to onDestroy rather than onDestroyView, matching the root view that outlives
     * view recreation.
     */
    override fun onDestroy() {
        if (useEventBus()) EventBusHelper.unregister(this)
        if (mDialog != null) {
            mDialog?.cancel()
            mDialog = null
        }
        super.onDestroy()
    }

    override fun showLoading() {
        mDialog?.show()
    }

    override fun showLoading(msg: String) {
        mDialog?.show()
    }

    override fun hideLoading() {
        mDialog?.cancel()
    }

    override fun showToast(msg: String, duration: Int) {
        ToastUtil.showToast(msg, duration)
    }

    override fun showToast(msg: Int, duration: Int) {
        ToastUtil.showToast(resources.getString(msg), duration)
    }

    /**
     * Same trimming as BaseActivity.getString: chars <= ' ' are dropped from both ends.
     */
    override fun <T : TextView> getString(t: T): String {
        var text: CharSequence = t.text.toString()
        var start = 0
        var end = text.length - 1
        var next = false
        while (start <= end) {
            val match = text[if (!next) start else end] <= ' '
            if (!next) if (!match) next = true else start++ else if (!match) break else end--
        }
        text = text.subSequence(start, end + 1)
        return text.toString()
    }

    /**
     * 跳转页面
     *
     * @param mClass 目标页面
     */
    fun startActivity(mClass: Class<*>) {
        // Throws if called before onCreateView has set mContext.
        mContext!!.startActivity(Intent(mContext, mClass))
    }

    fun getActContext(): Activity? {
        return activity
    }
}
