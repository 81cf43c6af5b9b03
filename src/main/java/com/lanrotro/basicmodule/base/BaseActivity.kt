/*
 * Provides a base screen that locks portrait mode, may block screenshots, and runs the
 * IPrepareView hooks in a fixed order from onCreate. The order is layout, loading dialog, event
 * bus, toolbar and status bar, then the subclass setup steps ending with initData. Toolbar views
 * are looked up by resource name, so a layout may leave them out. The loading dialog lives from
 * onCreate to onDestroy, and onResume consumes a pending card request held in Config.
 */
package com.lanrotro.basicmodule.base

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.TextUtils
import android.view.WindowManager
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.lanrotro.basicmodule.config.Config
import com.lanrotro.basicmodule.event.EventBusHelper
import com.lanrotro.basicmodule.utils.ToastUtil
import com.lanrotro.basicmodule.utils.statusbar.StatusBarHelper
import com.lanrotro.basicmodule.widgets.dialog.DialogHelper
import com.lanrotro.basicmodule.widgets.dialog.card.CardDialog
import com.lanrotro.basicmodule.widgets.dialog.loading.LoadingDialog
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.basiclib.utils.AppStoreHelper

abstract class BaseActivity : AppCompatActivity(), IBaseView, IPrepareView {

    /**
     * Class name plus a newline, for use as a log tag.
     */
    val TAG = "${javaClass.simpleName}\n"

    private var mDialog: LoadingDialog? = null

    open fun setupPresenterOrViewModel() {}
    open fun initBaseResponseListener() {}

    private var mTvToolbarTitle: TextView? = null
    private var mTvRight: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Outside app-store builds screenshots are always blocked. In an app-store build they are
        // blocked only while AdConfig.OPEN_AD is true and the screen is not SplashActivity.
        // Example: an app-store build with OPEN_AD true showing SplashActivity gets no flag.
        if (!AppStoreHelper.isAppStore(this) || (AdConfig.OPEN_AD && javaClass.simpleName != "SplashActivity")) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE) // 禁止截屏功能
        }
        // The layout must be set before initToolBar and initStatusBar, because both look up views
        // inside it.
        setContentViews()
        // Created before any hook runs, so showLoading works from initView or initData.
        mDialog = LoadingDialog(this)
        initEventBus()
        initToolBar()
        initStatusBar()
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

    open fun setContentViews() {
        setContentView(getLayout())
    }

    open fun initToolBar() {
        getToolBar()?.let {
            it.setNavigationOnClickListener {
                finish()
            }
        }
        // Ids are resolved by name in the app's package; callers use these fields with ?. because
        // a layout need not contain them.
        mTvToolbarTitle = findViewById(getIdentifier("toolbar_title"))
        mTvRight = findViewById(getIdentifier("tv_right"));
    }

    open fun initTitle(title: String) {
        // An empty title leaves the current text unchanged.
        if (!TextUtils.isEmpty(title)) mTvToolbarTitle?.text = title
    }

     fun getToolBar(): Toolbar? {
        return findViewById(getIdentifier("toolbar"))
    }

    fun getTitleBarTitleView(): TextView? {
        return mTvToolbarTitle
    }

    fun getTitleBarRightView(): TextView? {
        return mTvRight
    }

    open fun initStatusBar() {
        StatusBarHelper.initGradientStatusBar(this, getToolBar())
    }

    fun getIdentifier(id: String) = resources.getIdentifier(id, "id", packageName)

    /**
     * Unregister before super so no event reaches a destroyed screen. The loading dialog is closed
     * too, also when the screen is finishing, so its window does not outlive the screen.
     */
    override fun onDestroy() {
        if (useEventBus()) EventBusHelper.unregister(this)
        if (mDialog != null) {
            mDialog?.cancel()
            mDialog = null
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // A pending card request is shown on whichever screen resumes first, then cleared so it
        // appears only once.
        Config.scheme?.let {
            // 卡牌dialog
            DialogHelper.show(CardDialog(it.isSend, it.cardId, it.accountOrRecordId), this)
            Config.scheme = null
        }
    }

    override fun showLoading() {
        // Skipped while finishing so no dialog opens over a closing screen.
        if (!isFinishing) mDialog?.show()
    }

    override fun showLoading(msg: String) {
        if (isFinishing) return
        mDialog?.show()
    }

    override fun hideLoading() {
        if (!isFinishing) mDialog?.cancel()
    }

    override fun showToast(msg: String, duration: Int) {
        ToastUtil.showToast(msg, duration)
    }

    override fun showToast(msg: Int, duration: Int) {
        ToastUtil.showToast(resources.getString(msg), duration)
    }

    /**
     * Trims every char <= ' ' from both ends, as String.trim does: "  ab\n" gives "ab". All-blank
     * text moves start past end, and empty text skips the loop; both give an empty string.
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
        // Opens the given screen class from this activity with a plain explicit intent.
        startActivity(Intent(this, mClass))
    }
}
