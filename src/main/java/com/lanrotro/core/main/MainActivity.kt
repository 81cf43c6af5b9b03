/*
 * Runs the main tabbed screen: initData starts login, and initView wires the tab pager, then shows
 * either a location-permission or sign-in dialog, or the first-run guide overlay, and starts a
 * one-second timer. The guide is a step machine in initGuideStep that GuideListener clicks move
 * from step 0 to step 5. It uses the tab hint arrays that initView fills and initListener wires
 * under the same condition. The timer thread reloads custom auto ads through per-slot counters and
 * counts seconds toward an interstitial ad while the screen is resumed. It shares mInsertTime,
 * isMainVisible and isInsertVisible with the lifecycle and ad callbacks. With ads on, back press
 * opens a retention dialog instead of leaving.
 */
package com.lanrotro.core.main

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2

import com.lanrotro.basicmodule.advertisement.AdManage
import com.lanrotro.basicmodule.base.BaseActivity
import com.lanrotro.basicmodule.config.Config
import com.lanrotro.basicmodule.db.guide.SpGuide
import com.lanrotro.basicmodule.db.luck_draw.SpLuckDraw
import com.lanrotro.basicmodule.db.permission.SpPermission
import com.lanrotro.basicmodule.db.user.SpUser
import com.lanrotro.basicmodule.event.EventBusHelper
import com.lanrotro.basicmodule.event.MainTabEvent
import com.lanrotro.basicmodule.happy_call.call_time.CallTimesHelper
import com.lanrotro.basicmodule.enums.CallType
import com.lanrotro.basicmodule.happy_call.lolgin.LoginHelper
import com.lanrotro.basicmodule.utils.AppStoreHelper
import com.lanrotro.basicmodule.utils.VersionUtils
import com.lanrotro.basicmodule.widgets.dialog.DialogHelper
import com.lanrotro.basicmodule.widgets.dialog.common.CommonDialog
import com.lanrotro.basicmodule.widgets.dialog.signin.SignInDialog
import com.lanrotro.basicmodule.widgets.dialog.signin.SignInManager
import com.lanrotro.core.R
import com.lanrotro.umeng.share.UmShareManage
import com.sw.basiclib.advertisement.cache.SpAdShowTimes
import com.sw.basiclib.advertisement.cache.SpInitConfig
import com.sw.basiclib.advertisement.callback.RewardVideoAdCallBack
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.basiclib.entity.RewardInfoBean
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.runtime.Permission

import java.util.Timer
import java.util.TimerTask

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseActivity() {
    private var mAppTimer: Timer? = null
    private var mAppTimerTask: TimerTask? = null

    /**
     * Seconds counted by the timer while the screen is resumed; reset to 0 each time the
     * interstitial threshold is reached.
     */
    private var mInsertTime = 0
    /**
     * Set true by the interstitial's onAdShow and false by onReward or onError, so a new
     * interstitial is not requested while one is on screen.
     */
    private var isInsertVisible: Boolean = false
    /**
     * Cleared in onPause and set in onResume, so the interstitial counter only advances while this
     * screen is in front.
     */
    private var isMainVisible: Boolean = true
    /**
     * These three arrays stay empty unless the guide is active; they are filled in initView and
     * indexed 0..3 by initGuideStep and initListener.
     */
    private var mArrayIvTab = arrayOf<ImageView>()
    private var mArrayIvTabArrow = arrayOf<ImageView>()
    private var mArrayTvTab = arrayOf<TextView>()

    /**
     * 是否使用EventBus
     */
    override fun useEventBus(): Boolean = true

    /**
     * 布局
     */
    override fun getLayout(): Int = R.layout.activity_main

    /**
     * 数据获取
     */
    override fun initData() {
        // With ads enabled, LoginHelper.login always runs; otherwise the login dialog appears only
        // when SpUser reports no login.
        if (AdConfig.OPEN_AD) {
            LoginHelper.login(this)
        } else {
            if (!SpUser.checkLogin()) {
                LoginHelper.showLoginDialog(this)
            }
        }
    }

    override fun initView() {
        AdManage.getInstance()?.initAutoAd(this)
        MainTabHelper(this).init(
            findViewById(R.id.tab_layout),
            findViewById(R.id.view_pager),
        )
        // These dialogs appear only when the guide is not pending, so they never cover the guide
        // overlay set up below.
        if (!SpGuide.showGuide()) {
            // 非应用商店需要展示权限弹窗
            if (!AppStoreHelper.isAppStore()) Config.SHOW_LOCATION_PERMISSION_NEED_AD_TIMES = 0
            // 此处需要添加定位权限
            if (SpPermission.isShowLocationPermission()
                // 观看 SHOW_LOCATION_PERMISSION_NEED_AD_TIMES 次广告后才展示
                && SpAdShowTimes.getRewardVideoShowTime() >= Config.SHOW_LOCATION_PERMISSION_NEED_AD_TIMES
                && !AndPermission.hasPermissions(this, Permission.ACCESS_FINE_LOCATION)) {
                // The show time is saved before the dialog opens, so it is recorded even if the
                // user dismisses the dialog.
                SpPermission.saveShowLocationPermissionTime()

                DialogHelper.show(
                    CommonDialog()
                        .setTipsText("温馨提示")
                        .setContentText("为了展示附近的福利商品及相关信息\n需要开启定位信息权限")
                        .setPositiveText("立即开启")
                        .setNegativeText("我再想想")
                        .setNegativeBg(R.mipmap.bt_hui_s)
                        .setOnPositiveClickListener(object : CommonDialog.OnPositiveClickListener {
                            override fun onClick() {

                                // Once the system prompt has been shown (flag saved below) and the
                                // user chose never ask again, a runtime request would show
                                // nothing, so the app details settings page opens instead.
                                if (SpPermission.isShowOriginLocationPermission()
                                    && AndPermission.hasAlwaysDeniedPermission(this@MainActivity, Permission.ACCESS_FINE_LOCATION)) {
                                    startActivityForResult(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.parse("package:${VersionUtils.getPackName()}")), 3)
                                } else {
                                    AndPermission.with(this@MainActivity)
                                        .runtime()
                                        .permission(Permission.ACCESS_FINE_LOCATION)
                                        .onGranted {
                                            // 权限同意
                                        }.onDenied {
                                            // 权限拒绝
                                        }.start()

                                    // Marks that the system prompt has been requested once; the
                                    // branch above needs this flag to choose the settings page
                                    // next time.
                                    SpPermission.saveIsShowOriginLocationPermission()
                                }
                            }
                        })
                        , this)
            } else {
                // Sign-in is offered only when the permission prompt is not shown, so the two
                // dialogs never open together.
                if(!SignInManager.getInstance()!!.isSignIn) {
                    DialogHelper.show(SignInDialog(), this)
                }
            }
        }

        // Must match the condition in initListener: that method indexes these arrays 0..3 and
        // needs them filled here.
        if (SpGuide.showGuide() && AdConfig.OPEN_AD) {
            mArrayIvTab = arrayOf(
                findViewById(R.id.iv_tab_1),
                findViewById(R.id.iv_tab_2),
                findViewById(R.id.iv_tab_3),
                findViewById(R.id.iv_tab_4)
            )
            mArrayIvTabArrow = arrayOf(
                findViewById(R.id.iv_tab_arrow_1),
                findViewById(R.id.iv_tab_arrow_2),
                findViewById(R.id.iv_tab_arrow_3),
                findViewById(R.id.iv_tab_arrow_4)
            )
            mArrayTvTab = arrayOf(
                findViewById(R.id.tv_tab_1),
                findViewById(R.id.tv_tab_2),
                findViewById(R.id.tv_tab_3),
                findViewById(R.id.tv_tab_4)
            )

            // Step 0 shows only the first tab's hint; clicks then advance the steps through
            // GuideListener.
            initGuideStep(0)

            findViewById<View>(R.id.view_guide).visibility = View.VISIBLE
        }

        // Runs on every initView call, so each creation of this screen counts as a daily login.
        SpLuckDraw.addDailyLogin()

        // 瀑布流数据
        ViewModelProvider(this).get(MainViewModel::class.java).getWaterfallFlowGroup()

        // 定时器
        if (mAppTimer == null) {
            mAppTimer = Timer()
        }
        // A fresh task is assigned on each initView call, while an existing Timer is reused.
        mAppTimerTask = object : TimerTask() {
            override fun run() {
                // Each tick adds 1 to every ad slot's cacheTime. When it reaches the config's
                // cacheTime, the counter is reset and that slot's ad is reloaded. For example,
                // with a config cacheTime of 5, each slot reloads every 5 seconds.
                if (SpInitConfig.openDiyAutoReward()) {
                    val adList = SpInitConfig.getInitConfig().adList
                    for (bean in adList) {
                        bean.cacheTime  = bean.cacheTime + 1
                        if (bean.cacheTime  >= SpInitConfig.getInitConfig().cacheTime) {
                            bean.cacheTime = 0
                            AdManage.getInstance()!!.initDiyAutoAd(this@MainActivity, bean.posId)
                        }
                    }
                    // Writes the updated counters back so they persist between ticks.
                    SpInitConfig.saveInitConfig(
                        SpInitConfig.getInitConfig()
                        .setAdList(adList)
                    );
                }

                // 插屏广告
                if (isMainVisible) {
                    mInsertTime++
                }
                // The range check needs Config.INSERT_TIME to be at least 1, so 0 or less turns
                // interstitials off. For example, with INSERT_TIME 30, the ad is requested after
                // 30 visible seconds.
                if (Config.INSERT_TIME in 1..mInsertTime) {
                    mInsertTime = 0
                    // The counter is already reset, so a tick that finds an interstitial on screen
                    // starts a new full wait instead of queueing another ad.
                    if (isInsertVisible) {
                        return
                    }
                    AdManage.getInstance()!!.showInsertAd(this@MainActivity, object :
                        RewardVideoAdCallBack {
                        override fun onReward() {
                            isInsertVisible = false
                        }

                        override fun onAdShow(rewardInfoBean: RewardInfoBean) {
                            isInsertVisible = true
                        }

                        override fun onError(errorMessage: String) {
                            isInsertVisible = false
                        }

                        override fun onAdComplete() {}
                        override fun onAdClicked() {}
                    })
                }
            }
        }
        // Starts at once and repeats every 1000 ms on the Timer's own thread, not the main thread;
        // every counter above is measured in these ticks.
        mAppTimer?.schedule(mAppTimerTask, 0, 1000)
    }

    override fun onResume() {
        super.onResume()
        isMainVisible = true
    }

    override fun onPause() {
        super.onPause()
        isMainVisible = false
    }

    override fun onDestroy() {
        // The timer thread would keep ticking for a screen that is gone.
        mAppTimer?.cancel()
        super.onDestroy()
    }

    override fun initSuperData() {

    }

    /**
     * 接口返回监听
     */
    override fun initResponseListener() {
    }

    /**
     * Delivered on the main thread, because it changes the ViewPager2 page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainTabEvent(event: MainTabEvent) {

        findViewById<ViewPager2>(R.id.view_pager).currentItem = event.tab
    }

    /**
     * Steps 0 to 3 show the hint for tab index currentStep and hide the other three. Step 4 closes
     * the tab overlay, moves to page 3 and shows the card hint. Step 5 closes the card hint, saves
     * the guide as done and may offer sign-in. Steps 0 to 3 index the hint arrays, so they need
     * the guide to have been set up in initView.
     */
    fun initGuideStep(currentStep: Int) {
        when (currentStep) {
            5 -> {
                findViewById<View>(R.id.view_guide_card).visibility = View.GONE

                // 保存不显示新手引导
                SpGuide.saveShowGuide()
                if(!SignInManager.getInstance()!!.isSignIn) {
                    DialogHelper.show(SignInDialog(), this)
                }
            }
            4 -> {
                findViewById<View>(R.id.view_guide).visibility = View.GONE

                // Handled by onMainTabEvent above, which sets the pager to page 3 so the card hint
                // appears over that tab.
                EventBusHelper.post(MainTabEvent(3))
                findViewById<View>(R.id.view_guide_card).visibility = View.VISIBLE
            }
            else -> {
                // For example, currentStep 2 leaves only the third tab's image, arrow and text
                // visible.
                for (index in 0..3) {
                    if (currentStep == index) {
                        mArrayIvTab[index].visibility = View.VISIBLE
                        mArrayIvTabArrow[index].visibility = View.VISIBLE
                        mArrayTvTab[index].visibility = View.VISIBLE
                    } else {
                        mArrayIvTab[index].visibility = View.INVISIBLE
                        mArrayIvTabArrow[index].visibility = View.INVISIBLE
                        mArrayTvTab[index].visibility = View.INVISIBLE
                    }
                }
            }
        }

    }

    override fun initListener() {
        // Listeners are attached only when initView filled the arrays under this same condition.
        if (SpGuide.showGuide() && AdConfig.OPEN_AD) {
            val listener = GuideListener(this)
            for (index in 0..3) {
                mArrayIvTab[index].setOnClickListener(listener)
                mArrayIvTabArrow[index].setOnClickListener(listener)
                mArrayTvTab[index].setOnClickListener(listener)
            }

            findViewById<ConstraintLayout>(R.id.cl_my_card_bag).setOnClickListener(listener)
            findViewById<TextView>(R.id.tv_your_card_image).setOnClickListener(listener)
            findViewById<ImageView>(R.id.iv_arrow_card).setOnClickListener(listener)
        }
    }
    override fun onBackPressed() {
        // With ads off, back press leaves at once; with ads on, only the dialog's negative button
        // calls the real back handling.
        if (!AdConfig.OPEN_AD) {
            super.onBackPressed()
        } else {
            DialogHelper.show(
                CommonDialog()
                    .setTipsText("提示")
                    .setContentText("您还有特殊卡未领取，赶紧去召唤吧")
                    .setPositiveText("去召唤")
                    .setNegativeText("狠心退出")
                    .setNegativeBg(R.mipmap.bt_hui_s)
                    .setOnPositiveClickListener(object : CommonDialog.OnPositiveClickListener {
                        override fun onClick() {
                            AdManage.getInstance()?.showRewardVideoAd(this@MainActivity, object :
                                RewardVideoAdCallBackImpls() {
                                // A call time is added only after the reward video reports its
                                // reward.
                                override fun onReward() {
                                    // 观看完视频添加
                                    CallTimesHelper.addCallTime(this@MainActivity, CallType.NormalCall) {
                                    }
                                }

                            })
                        }
                    })
                    .setOnNegativeClickListener(object : CommonDialog.OnNegativeClickListener {
                        override fun onClick() {
                            super@MainActivity.onBackPressed()
                        }

                    })
                    .setCanBack()
                , this)
        }
    }

    /**
     * Also receives request code 3 from the location settings page; the result is only passed on
     * to UmShareManage.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        UmShareManage.onActivityResult(this, requestCode, resultCode, data)
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, MainActivity::class.java)
            context.startActivity(intent)
        }
    }
}
