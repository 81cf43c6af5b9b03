/*
 * Runs the launch sequence: disclaimer consent, an optional permission request, setup, a remote
 * ad-switch query, login or registration with an invite code, device and risk checks, then a
 * splash ad before leaving for MainActivity or EmulatorActivity. Control passes through callbacks:
 * init() asks SplashViewModel for the ad switch, its observer calls checkLoginStatus(), and each
 * branch of the login callback ends in showSplashAdOrMain() or the emulator screen. splashAdShow
 * and splashLoadErrored are shared between the ad callbacks and a 4-second fallback timer, so
 * toMain() is reached when the ad is dismissed, fails twice or never appears.
 */
package com.lanrotro.core.splash

import android.content.Context
import android.content.Intent
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import com.lanrotro.basicmodule.advertisement.AdManage
import com.lanrotro.basicmodule.base.app.ApplicationHelper
import com.lanrotro.basicmodule.base.mvvm.BaseMvvmActivity
import com.lanrotro.basicmodule.db.first.SpFirst
import com.lanrotro.basicmodule.db.permission.SpPermission
import com.lanrotro.basicmodule.db.splash.SpSplash
import com.lanrotro.basicmodule.db.user.SpUser
import com.lanrotro.basicmodule.entity.UserInfoBean
import com.lanrotro.basicmodule.happy_call.lolgin.LoginViewModel
import com.lanrotro.basicmodule.risk.RiskStrategyHelper
import com.lanrotro.basicmodule.utils.AppStoreHelper
import com.lanrotro.basicmodule.widgets.dialog.DialogHelper
import com.lanrotro.basicmodule.widgets.dialog.disclaimer.DisclaimerDialog
import com.lanrotro.core.R
import com.lanrotro.core.databinding.ActivitySplashBinding
import com.lanrotro.core.emulator.EmulatorActivity
import com.lanrotro.core.main.MainActivity
import com.lanrotro.core.main.MainViewModel
import com.lanrotro.core.risk.CheckDeviceHelper
import com.lanrotro.core.scheme.SchemeHelper
import com.lanrotro.log.KLog
import com.lanrotro.umeng.OaidHelper
import com.sw.basiclib.advertisement.cache.SpRetained
import com.sw.basiclib.advertisement.callback.SplashAdCallBack
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.basiclib.entity.RewardInfoBean
import com.sw.risk.api.RiskApi
import com.sw.risk.api.callback.RiskCallBack
import com.sw.risk.api.common.LoginType

class SplashActivity : BaseMvvmActivity<ActivitySplashBinding, SplashViewModel>() {
    var loginViewModel: LoginViewModel? = null
    /**
     * Set when the ad reports being shown. It stops the 4-second fallback from leaving while the
     * ad is on screen.
     */
    private var splashAdShow = false
    /**
     * Allows exactly one retry of showSplashAd after the first load error.
     */
    private var splashLoadErrored = false
    /**
     * Raw link text forwarded by SchemeActivity, later searched for an invite code.
     */
    private var mSchemeData = ""

    override fun initSuperData() {
        // A missing extra becomes the text "null" through toString(), which matches none of
        // SchemeHelper's prefixes.
        mSchemeData = intent?.getStringExtra(KEY_SCHEME_DATA).toString()
    }

    override fun initView() {
        // Consent comes first, and SDKs are initialized only after the user agrees in the dialog.
        if (!SpFirst.isKnow()) {
            showDisclaimerDialog()
        } else if (SpPermission.isShowPermission()) {
            preInit()
        } else {
            init()
        }
    }

    private fun preInit() {
// NOTE: delegate the permission handling to generated method
        initWithPermissionWithPermissionCheck()
        // The prompt time is stored right after the permission request is started.
        SpPermission.saveShowPermissionTime()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
// NOTE: delegate the permission handling to generated method
        onRequestPermissionsResult(requestCode, grantResults)
    }

    private fun showDisclaimerDialog() {
        val dialog = DisclaimerDialog()
        // Not cancelable, so startup waits for the agree action.
        dialog.isCancelable = false
        dialog.setOnAgreeListener {
            ApplicationHelper.initSDK(this)
            if (SpPermission.isShowPermission()) {
                preInit()
            } else {
                init()
            }
        }
        DialogHelper.show(dialog, this)
    }

    /**
     * This and the two handlers below all call init(), so startup continues whether permission is
     * granted, denied or permanently refused.
     */
    fun initWithPermission() {
        init()
    }

    fun onPermissionDenied() {
        init()
    }

    fun onPermissionNeverAskAgain() {
        init()
    }

    private fun init() {
        OaidHelper.getOaid(this)
        // The register time is written only the first time this point is reached and is never
        // overwritten.
        if (!SpRetained.isSaveRegisterTime()) {
            SpRetained.saveRegisterTime()
        }
        // Starts loading MainViewModel's waterfall group during the splash. loginViewModel must be
        // set before requestAdOpen, because the ad-switch observer leads to checkLoginStatus,
        // which uses it.
        ViewModelProvider(this).get(MainViewModel::class.java).getWaterfallFlowGroup()
        loginViewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        requestAdOpen()
    }

    private fun requestAdOpen() {
        viewModel.getAdOpen()
    }

    private fun showSplashAd() {
        val instance = AdManage.getInstance()
        if (instance != null) {
            val layout = findViewById<FrameLayout>(R.id.fl_container)
            instance.showSplashAd(this, layout, object : SplashAdCallBack {
                override fun onAdShow(rewardInfoBean: RewardInfoBean) {
                    splashAdShow = true
                }

                // The first error retries the ad once; a second error gives up and leaves the
                // splash.
                override fun onError(errorMessage: String) {
                    if (splashLoadErrored) {
                        toMain()
                    } else {
                        splashLoadErrored = true
                        showSplashAd()
                    }
                }

                override fun onAdClicked() {

                }

                override fun onAdDismissed() {
                    toMain()
                }
            })
        }
    }

    /**
     * Routing checks run in order and the first match wins: risk strategy 2 with a danger verdict,
     * strategy 3 on the first open of the day with a danger verdict, the AdConfig.RISK_FZ flag,
     * otherwise MainActivity. The open time is saved and the splash finishes in every branch.
     */
    private fun toMain() {
        if (RiskStrategyHelper.openStrategy(2) && RiskApi.isDanger()) {
            KLog.e("sw_risk"+"risk danger limit. score:" + RiskApi.getScore())
            startActivity(EmulatorActivity::class.java)
        } else if (RiskStrategyHelper.openStrategy(3) && SpSplash.isFirstToday && RiskApi.isDanger()) {
            KLog.e("sw_risk"+"risk danger limit. score:" + RiskApi.getScore())
            startActivity(EmulatorActivity::class.java)
        } else if (AdConfig.RISK_FZ) {
            KLog.e("sw_riskfz")
            startActivity(Intent(this@SplashActivity, EmulatorActivity::class.java))
        } else {
            MainActivity.start(this@SplashActivity)
        }
        SpSplash.saveOpenSplashTime()
        finish()
    }

    override fun initListener() {
    }

    override fun initResponseListener() {
        viewModel.adOpenResult.observe(this) { adOpen: Boolean ->
            AdConfig.OPEN_DOWNLOAD_DIALOG = AppStoreHelper.isAppStore()
            // OPEN_AD becomes false only when the server reports no ads and
            // AppStoreHelper.isAppStore() is true; every other case enables ads. Both branches
            // then go on to the login check.
            if (!adOpen && AppStoreHelper.isAppStore()) {
                AdConfig.OPEN_AD = false
                checkLoginStatus()
            } else {
                AdConfig.OPEN_AD = true
                checkLoginStatus()
            }
        }
    }

    private fun checkLoginStatus() {
        // A stored login only refreshes the risk SDK's user parameters, then the device check
        // gates the splash.
        if (SpUser.checkLogin()) {
            val userInfo = SpUser.getUserInfo()
            if (userInfo != null) {
                RiskApi.updateLoginParams(userInfo.userId, userInfo.nickname, userInfo.createDate, LoginType.OTHER)
            }
            CheckDeviceHelper.checkDevice(this) { showSplashAdOrMain() }
        } else {
            // Without a login, the user is logged in with an invite code taken from the forwarded
            // link or the clipboard, or with an empty string when none is found.
            val inviteCode = SchemeHelper.getInviteCode(this, mSchemeData)
            if (loginViewModel != null) {
                loginViewModel?.login(inviteCode) { userInfo: UserInfoBean ->
                    SpUser.saveUserInfo(userInfo)
                    // Checked again after saving the returned user info. If it still fails, the
                    // device and risk checks are skipped.
                    if (SpUser.checkLogin()) {
                        CheckDeviceHelper.checkDevice(this@SplashActivity) {
                            // Strategy 1 asks the risk SDK to score this login. A danger verdict
                            // sends the user to EmulatorActivity, while a safe verdict or an SDK
                            // error continues to the splash.
                            if (RiskStrategyHelper.openStrategy(1)) {
                                RiskApi.login(userInfo.userId, userInfo.nickname, userInfo.createDate, LoginType.OTHER, object : RiskCallBack {
                                    override fun onCall(score: Int) {
                                        if (RiskApi.isDanger()) {
                                            KLog.e("sw_risk"+"risk danger limit. score:" + RiskApi.getScore())
                                            startActivity(Intent(this@SplashActivity, EmulatorActivity::class.java))
                                            finish()
                                        } else {
                                            showSplashAdOrMain()
                                        }
                                    }

                                    override fun onError(s: String) {
                                        showSplashAdOrMain()
                                    }
                                })
                            } else {
                                RiskApi.updateLoginParams(userInfo.userId, userInfo.nickname, userInfo.createDate, LoginType.OTHER)
                                showSplashAdOrMain()
                            }
                        }
                    } else {
                        showSplashAdOrMain()
                    }
                }
            }
        }
    }

    fun showSplashAdOrMain() {
        try {
            // Fallback: after 4000 ms, leave for the next screen unless an ad is showing or the
            // activity is already finishing. This covers an ad that never loads or an AdManage
            // instance that is null.
            if (findViewById<FrameLayout?>(R.id.fl_container) != null) {
                findViewById<FrameLayout>(R.id.fl_container).postDelayed({ if (!splashAdShow && !isFinishing) {
                        toMain()
                    }
                }, 4000)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // When ads are off, toMain() finishes at once, and the pending fallback then sees
        // isFinishing and does nothing.
        if (AdConfig.OPEN_AD) {
            showSplashAd()
        } else {
            toMain()
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_splash
    }

    override fun initData() {
    }

    override fun initViewModel(): SplashViewModel {
        return SplashViewModel()
    }

    companion object {
        private const val KEY_SCHEME_DATA = "scheme_data"
        @JvmStatic
        fun start(context: Context, schemeData: String) {
            context.startActivity(Intent(context, SplashActivity::class.java)
                    .putExtra(KEY_SCHEME_DATA, schemeData))
        }
    }
}
