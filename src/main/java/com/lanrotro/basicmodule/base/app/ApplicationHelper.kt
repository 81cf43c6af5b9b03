/*
 * Sets up the app process at startup: initApplication stores the Application, prepares preference
 * stores, routing, MMKV, toasts and logging, picks the per-package app setup, installs the default
 * refresh header, then runs the third-party SDK steps. initApp calls ConfigManager.setApp and
 * AdConfigManager.setApp before preInitSDK and initSDK read IDs from ConfigManager.getInstance().
 * preInitSDK always runs, while initSDK only does work once SpFirst.isKnow() is true. Being
 * public, initSDK can be called again later. initAttachBaseContext belongs to the earlier
 * attachBaseContext stage and is separate from initApplication.
 */
package com.lanrotro.basicmodule.base.app

import android.app.ActivityManager
import android.app.Application
import android.content.Context

import androidx.multidex.MultiDex

import com.alibaba.android.arouter.launcher.ARouter
import com.moor.imkf.utils.YKFUtils
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.lanrotro.basicmodule.R
import com.lanrotro.basicmodule.advertisement.AdManage
import com.lanrotro.basicmodule.advertisement.config.AdConfigManager
import com.lanrotro.basicmodule.config.APP
import com.lanrotro.basicmodule.config.Config
import com.lanrotro.basicmodule.config.ConfigManager
import com.lanrotro.basicmodule.db.first.SpFirst
import com.lanrotro.basicmodule.utils.NeverCrash
import com.lanrotro.basicmodule.utils.SPUtils
import com.lanrotro.basicmodule.utils.VersionUtils
import com.lanrotro.basicmodule.utils.device_id.DeviceUtils
import com.lanrotro.log.KLog
import com.lanrotro.toast.ToastUtil
import com.lanrotro.toast.style.BlackToastStyle
import com.lanrotro.umeng.UmengHelper
import com.lanrotro.umeng.statistics.StatisticsHelper
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.basiclib.utils.ChannelHelper
import com.sw.basiclib.utils.UuidHelper
import com.sw.risk.api.RiskApi
import com.tencent.bugly.Bugly
import com.tencent.bugly.beta.Beta
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mmkv.MMKV
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.WebView
import com.umeng.umcrash.UMCrash

import java.util.HashMap
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit

object ApplicationHelper {

    /**
     * Set by initApplication. initSDK dereferences it with !!, so calling initSDK before
     * initApplication throws a NullPointerException.
     */
    var application: Application? = null

    fun initApplication(application: Application) {
        this.application = application
        val context = application
        SPUtils.initContext(application)
        com.sw.basiclib.utils.SPUtils.initContext(application)
        ChannelHelper.init(context)
        initRouter(application)
        MMKV.initialize(application)
        ChannelHelper.init(application)
        ToastUtil.init(application)
        ToastUtil.setStyle(BlackToastStyle())
        initLog()
        // Must stay ahead of preInitSDK and initSDK, because those read
        // ConfigManager.getInstance() fields after setApp has been called here.
        initApp()
        initSmartRefreshLayout()
        // Umeng pre-init runs on every start, whatever the SpFirst gate says. The full SDK setup
        // on the next line may do nothing.
        preInitSDK(context)
        initSDK(context)
    }

    /**
     * Android does not allow one WebView data directory to be shared across processes, so a suffix
     * taken from the process name gives each process its own directory before X5 starts.
     */
    private fun initTbs(context: Context) {
        // 按进程区分 WebView 数据目录
        WebView.setDataDirectorySuffix(QbSdk.getCurrentProcessName(context))
        val map: MutableMap<String, Any> = HashMap()
        map["use_speedy_classloader"] = true
        map["use_dexloader_service"] = true
        // The settings map is handed over before initX5Environment, so the environment starts with
        // both loader options set.
        QbSdk.initTbsSettings(map)
        //x5内核初始化接口
        QbSdk.initX5Environment(context, null)
    }

    /**
     * 初始化SDK
     */
    fun initSDK(context: Context) {
        // When isKnow() is false the whole method does nothing. Every SDK below, including Bugly,
        // crash capture and ads, stays uninitialized until initSDK is called again with the flag
        // true.
        if (SpFirst.isKnow()) {
            YKFUtils.init(application!!)
            RiskApi.init(
                application,
                ConfigManager.getInstance().AD_ID,
                AdConfigManager.getInstance().riskAppID,
                AdConfigManager.getInstance().riskLicense,
                com.lanrotro.basicmodule.utils.ChannelHelper.getChannel(),
                50,
                900
            )
            initTbs(context)
            UmengHelper.init(
                context,
                ConfigManager.getInstance().UMENG_ID,
                com.lanrotro.basicmodule.utils.ChannelHelper.getChannel(),
                Config.isDebug()
            )
            UmengHelper.initQq(
                ConfigManager.getInstance().QQ_APP_ID,
                ConfigManager.getInstance().QQ_APP_KEY,
                VersionUtils.getPackName()
            )
            UmengHelper.initWechat(
                ConfigManager.getInstance().WECHAT_APP_ID,
                ConfigManager.getInstance().WECHAT_APP_SECRET,
                VersionUtils.getPackName()
            )
            initBugly(context)
            // The safe call skips ad initialization if getInstance() returns null.
            AdManage.getInstance()?.init(context)
            // The ad debug flag is copied from Config.isDebug() first and then passed to
            // NeverCrash, so both follow the same flag.
            AdConfig.IS_DEBUG = Config.isDebug()
            // The main-thread and uncaught handlers both forward the throwable to a Umeng custom
            // crash log with the same tag. Registration uses BaseApplication.getInstance(), not
            // the stored application.
            NeverCrash.getInstance().setDebugMode(AdConfig.IS_DEBUG)
                .setMainCrashHandler { _, e ->
                    UMCrash.generateCustomLog(
                        e,
                        "UmengException"
                    )
                }
                .setUncaughtCrashHandler { _, e ->
                    UMCrash.generateCustomLog(
                        e,
                        "UmengException"
                    )
                }
                .register(BaseApplication.getInstance())
            StatisticsHelper.init(DeviceUtils.getDeviceId())
        }
    }

    /**
     * 初始化app
     */
    private fun initApp() {
        // The installed package name selects one APP value for both managers. A package name that
        // matches no branch leaves both managers' setApp uncalled.
        when (VersionUtils.getPackName()) {
            "com.sw.app68" -> {
                ConfigManager.setApp(APP.LuckKoi)
                AdConfigManager.setApp(APP.LuckKoi)
            }
            "com.sw.app62" -> {
                ConfigManager.setApp(APP.QuYouXia)
                AdConfigManager.setApp(APP.QuYouXia)
            }
            "com.sw.app30" -> {
                ConfigManager.setApp(APP.HeHeBox)
                AdConfigManager.setApp(APP.HeHeBox)
            }
            "com.sw.app49" -> {
                ConfigManager.setApp(APP.ChouDuoDuo)
                AdConfigManager.setApp(APP.ChouDuoDuo)
            }
            "com.sw.app59" -> {
                ConfigManager.setApp(APP.FreeCollarSkin)
                AdConfigManager.setApp(APP.FreeCollarSkin)
            }
            "com.sw.app61" -> {
                ConfigManager.setApp(APP.SkinChangeBoss)
                AdConfigManager.setApp(APP.SkinChangeBoss)
            }
            "com.sw.app70" -> {
                ConfigManager.setApp(APP.MiniPrawn)
                AdConfigManager.setApp(APP.MiniPrawn)
            }
            "com.sw.app36" -> {
                ConfigManager.setApp(APP.HappyCall)
                AdConfigManager.setApp(APP.HappyCall)
            }
            "com.sw.app87" -> {
                ConfigManager.setApp(APP.FreeCollarSkinHuaWei)
                AdConfigManager.setApp(APP.FreeCollarSkinHuaWei)
            }
            "com.sw.app136" -> {
                ConfigManager.setApp(APP.SkinParty136)
                AdConfigManager.setApp(APP.SkinParty136)
            }
            "com.sw.app216" -> {
                ConfigManager.setApp(APP.V10God216)
                AdConfigManager.setApp(APP.V10God216)
            }
        }
    }

    /**
     * 预初始化SDK
     */
    private fun preInitSDK(context: Context) {
        // Only the Umeng ID and channel are passed here. The debug flag goes to the full init in
        // initSDK.
        UmengHelper.preInit(
            context,
            ConfigManager.getInstance().UMENG_ID,
            com.lanrotro.basicmodule.utils.ChannelHelper.getChannel()
        )
    }

    /**
     * 初始化bugly
     */
    private fun initBugly(context: Context) {
        // The channel is tagged from this module's ChannelHelper and the device ID from the
        // Android ID. The debug flag then goes to Bugly.init.
        val strategy = CrashReport.UserStrategy(context)
        strategy.setAppChannel(com.lanrotro.basicmodule.utils.ChannelHelper.getChannel())
        strategy.setDeviceID(UuidHelper.getAndroidId(context))
        Bugly.init(context, ConfigManager.getInstance().BUGLY_ID, Config.isDebug(), strategy)
    }


    /**
     * 在attachBaseContext中初始化
     */
    fun initAttachBaseContext(context: Context) {
        // MultiDex has to be installed in attachBaseContext, before any class from a secondary dex
        // file is loaded.
        initMultiDex(context)
    }


    /**
     * install tinker
     */
    private fun installTinker(context: Context) {
        Beta.installTinker(context)
    }

    private fun initRouter(application: Application) {
        // ARouter's log and debug switches only take effect if they are set before ARouter.init,
        // so they come first and only in debug builds.
        if (Config.isDebug()) {
            ARouter.openLog()
            ARouter.openDebug()
            ARouter.printStackTrace()
        }
        ARouter.init(application)
    }

    private fun initSmartRefreshLayout() {
        // The creator is a static default. It has to be registered before any SmartRefreshLayout
        // is created, and it then runs for each layout that has no header of its own.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
            layout.setPrimaryColorsId(
                R.color.transparent,
                R.color.green_primary
            ) //全局设置主题颜色
            ClassicsHeader(context)
                .setEnableLastTime(false) //不显示上次刷新时间
        }
    }

    private fun initLog() {
        // Logging is switched on or off by the debug flag, using one fixed tag.
        KLog.init(Config.isDebug(), "SILAS")
    }

    private fun initMultiDex(context: Context) {
        MultiDex.install(context)
    }

    /**
     * 初始化http
     */
    private fun initHttp() {
        // Full request and response bodies are logged only in debug builds. Connect and read
        // timeouts are each 30000 ms, which is 30 s.
        val builder = OkHttpClient.Builder()
        if (Config.isDebug()) {
            val httpLoggingInterceptor = HttpLoggingInterceptor()
            httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            builder.addNetworkInterceptor(httpLoggingInterceptor)
        }
        val httpClient = builder
            .connectTimeout(30000, TimeUnit.MILLISECONDS)
            .readTimeout(30000, TimeUnit.MILLISECONDS)
            .build()
        Retrofit.Builder()
            .client(httpClient)
    }

    /**
     * Starts from the package name as a fallback and scans the running processes for this pid. The
     * loop has no break, so the last matching entry wins.
     */
    private fun getCurrentProcessName(context: Context): String {
        val currentProcessId = android.os.Process.myPid()
        var processName: String = context.packageName
        val activityManager =
            context.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (process in activityManager.runningAppProcesses) {
            if (process.pid == currentProcessId) {
                processName = process.processName
            }
        }
        return processName
    }

}
