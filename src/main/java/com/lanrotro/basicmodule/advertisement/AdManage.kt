/*
 * Shows each ad scene (splash, banner, rewarded video, info-flow, interstitial) through the
 * TopOnPlug singleton, using placement IDs from AdConfigManager, and does nothing when
 * AdConfig.OPEN_AD is off. Rewarded video takes the longest path: showAutoDiyRewardVideoAd
 * compares the eCPM of cached ads across the default reward placement, the diy placements stored
 * in SpInitConfig, and the half and full interstitial placements. It then shows the winner through
 * RewardApi or TopOnPlug. initAutoAd registers the placements whose caches that comparison later
 * reads through checkAdStatus. A granted reward can start a risk check that routes to the emulator
 * page.
 */
package com.lanrotro.basicmodule.advertisement

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import com.anythink.core.api.ATAdInfo
import com.anythink.interstitial.api.ATInterstitialAutoAd
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd
import com.lanrotro.basicmodule.advertisement.config.AdConfigManager
import com.lanrotro.basicmodule.risk.RiskStrategyHelper
import com.lanrotro.basicmodule.router.RouterHelper
import com.lanrotro.basicmodule.router.RouterPaths
import com.lanrotro.log.KLog
import com.sw.advertisement.topon.TopOnPlug
import com.sw.basiclib.advertisement.cache.SpInitConfig
import com.sw.basiclib.advertisement.callback.BaseAdCallBack
import com.sw.basiclib.advertisement.callback.InfoFlowAdCallBack
import com.sw.basiclib.advertisement.callback.RewardVideoAdCallBack
import com.sw.basiclib.advertisement.callback.SplashAdCallBack
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.basiclib.entity.RewardInfoBean
import com.sw.basiclib.utils.AppStoreHelper
import com.sw.risk.api.RiskApi
import com.sw.risk.api.callback.RiskCallBack

/**
 * Lazily created singleton; getInstance is typed nullable but returns a non-null instance once one
 * has been created.
 */
class AdManage {
    companion object {
        private var instance: AdManage? = null

        @JvmField
        var BANNER_SMALL_HEIGHT = 80

        @JvmField
        var BANNER_BIG_HEIGHT = 200

        @JvmStatic
        fun getInstance(): AdManage? {
            // The outer check skips locking after creation; the inner check stops two threads that
            // both saw null from each creating an instance.
            if (instance == null) {
                synchronized(AdManage::class.java) {
                    if (instance == null) {
                        instance = AdManage()
                    }
                }
            }
            return instance
        }
    }

    /**
     * 初始化TopOn
     */
    fun init(context: Context) {
        // The safe call makes this a silent no-op if TopOnPlug.getInstance() returns null.
        TopOnPlug.getInstance()
            ?.init(
                context,
                AdConfigManager.getInstance().topOnAppId,
                AdConfigManager.getInstance().topOnAppKey
            )

    }

    /**
     * 广告场景-开屏
     */
    fun showSplashAd(
        context: Activity,
        container: ViewGroup,
        callBack: SplashAdCallBack
    ) {
        // Only the splash scene reports anything when ads are off, as a dismissal, so the caller
        // continues as if the ad had closed; the other scenes return without any callback.
        if (!AdConfig.OPEN_AD) {
            callBack.onAdDismissed()
            return
        }
        TopOnPlug.getInstance()?.showSplashAd(
            context,
            AdConfigManager.getInstance().topOnSplash,
            AdConfigManager.getInstance().topOnAppId,
            AdConfigManager.getInstance().topOnDefaultSplashConfig,
            container,
            callBack
        )
    }

    /**
     * 广告场景-banner
     * @param context Activity
     * @param container ViewGroup
     * @param height Int
     * @param callBack BaseAdCallBack
     */
    fun showBannerAd(
        context: Activity,
        container: ViewGroup,
        height: Int,
        callBack: BaseAdCallBack? = null
    ) {
        if (!AdConfig.OPEN_AD) {
            return
        }
        // The height is doubled before it reaches the plugin, e.g. BANNER_SMALL_HEIGHT 80 is
        // passed as 160.
        TopOnPlug.getInstance()?.showBannerAd(
            context,
            AdConfigManager.getInstance().topOnBanner,
            container,
            height * 2,
            callBack
        )
    }

    // 广告场景-视频
    fun showRewardVideoAd(
        context: Activity,
        callBack: RewardVideoAdCallBack
    ) {
        // Neither this early return nor the destroyed/finishing one below calls onError, so the
        // caller hears nothing.
        if (!AdConfig.OPEN_AD) {
            return
        }
        if (context.isDestroyed || context.isFinishing) {
            return
        }
        // 发放奖励后按风控策略检测风险环境
        showAutoDiyRewardVideoAd(context, object : RewardVideoAdCallBack {
            override fun onReward() {
                callBack.onReward()
                // The caller is rewarded first; the risk check runs only when strategy 4 is open
                // and its outcome never withdraws the reward.
                if (RiskStrategyHelper.openStrategy(4)) {
                    RiskApi.reward(object : RiskCallBack {
                        override fun onCall(i: Int) {
                            // When the environment is judged dangerous, the score is logged and
                            // the emulator route is started.
                            if (RiskApi.isDanger()) {
                                KLog.e("sw_riskrisk danger limit. score:${RiskApi.getScore()}")
                                RouterHelper.start(RouterPaths.EMULATOR_PATH)
                            }
                        }

                        // Risk call errors are dropped, so the reward stands and no route is
                        // started.
                        override fun onError(s: String) {
                        }
                    })
                }
            }

            // The remaining callbacks forward to the caller unchanged.
            override fun onAdComplete() {
                callBack.onAdComplete()
            }

            override fun onAdShow(rewardInfoBean: RewardInfoBean) {
                callBack.onAdShow(rewardInfoBean)
            }

            override fun onAdClicked() {
                callBack.onAdClicked()
            }

            override fun onError(errorMessage: String) {
                callBack.onError(errorMessage)
            }
        })
    }

    /**
     * 展示多个适合diy的视频广告
     * @param context Activity
     * @param callBack RewardVideoAdCallBack
     */
    private fun showAutoDiyRewardVideoAd(
        context: Activity,
        callBack: RewardVideoAdCallBack
    ) {
        // The default reward placement and its cached top ad are the starting candidate; a null ad
        // means that placement has nothing cached.
        var topOnRewardVideoCacheId: String = AdConfigManager.getInstance().topOnRewardVideo
        var cacheAtTopAdInfo: ATAdInfo? = ATRewardVideoAutoAd.checkAdStatus(
            AdConfigManager.getInstance().topOnRewardVideo
        ).atTopAdInfo
        // Each stored diy posId replaces the candidate only if it has a cache and a strictly
        // higher eCPM, so ties keep the earlier one: with default 5, diy A 8 and diy B 8, A is
        // chosen.
        if (SpInitConfig.openDiyAutoReward()) {
            val adList = SpInitConfig.getInitConfig().adList
            for (ad in adList) {
                // A new ATRewardVideoAd is built per posId only to read its cache status.
                val diyAd = ATRewardVideoAd(context, ad.posId).checkAdStatus()?.atTopAdInfo
                if (diyAd != null) {
                    if (cacheAtTopAdInfo == null) {
                        cacheAtTopAdInfo = diyAd
                        topOnRewardVideoCacheId = ad.posId
                    } else if (diyAd.ecpm > cacheAtTopAdInfo.ecpm) {
                        cacheAtTopAdInfo = diyAd
                        topOnRewardVideoCacheId = ad.posId
                    }
                }
            }
        }
        // Interstitials compete only when the half-screen ID is non-empty; the full-screen cache
        // is read only inside that branch.
        var cacheHalfAtTopAdInfo: ATAdInfo? = null
        var topOnRewardHalfInsert: String = AdConfigManager.getInstance().topOnRewardHalfInsert
        if (!TextUtils.isEmpty(AdConfigManager.getInstance().topOnRewardHalfInsert)) {
            //获取半屏插屏的广告缓存
            cacheHalfAtTopAdInfo =
                ATInterstitialAutoAd.checkAdStatus(AdConfigManager.getInstance().topOnRewardHalfInsert).atTopAdInfo
            val cacheFullAtTopAdInfo =
                ATInterstitialAutoAd.checkAdStatus(AdConfigManager.getInstance().topOnRewardFullInsert).atTopAdInfo

            // 试图从整面广告中获取
            if (cacheFullAtTopAdInfo != null) {
                if (cacheHalfAtTopAdInfo == null) {
                    cacheHalfAtTopAdInfo = cacheFullAtTopAdInfo
                    topOnRewardHalfInsert = AdConfigManager.getInstance().topOnRewardFullInsert
                } else if (cacheFullAtTopAdInfo.ecpm > cacheHalfAtTopAdInfo.ecpm) {
                    cacheHalfAtTopAdInfo = cacheFullAtTopAdInfo
                    topOnRewardHalfInsert = AdConfigManager.getInstance().topOnRewardFullInsert
                }
            }
            if (cacheHalfAtTopAdInfo != null) {
                // 激励广告没有缓存数据的情况下
                if (cacheAtTopAdInfo == null) {
                    // isFull is true when the chosen ID differs from topOnRewardFullInsert, i.e.
                    // the half-screen placement was kept.
                    val isFull =
                        !TextUtils.equals(
                            topOnRewardHalfInsert,
                            AdConfigManager.getInstance().topOnRewardFullInsert
                        )
                    // RewardApi is used only when the full-screen placement was chosen and
                    // TOP_CLOSE or CONTENT_MASK is set, passing false where the reward-video path
                    // passes true; otherwise the plugin shows it with isFull as its last flag.
                    if (!isFull && (AdConfig.TOP_CLOSE || AdConfig.CONTENT_MASK)) {
                        RewardApi.getInstance()
                            .startRewardVideo(context, false, topOnRewardHalfInsert, callBack)
                        return
                    } else {
                        TopOnPlug.getInstance()?.showInsertFullAd(
                            context,
                            topOnRewardHalfInsert,
                            "",
                            callBack,
                            false,
                            true,
                            isFull
                        )
                        return
                    }
                }
                // 半画插屏缓存大于激励广告缓存时
                if (cacheHalfAtTopAdInfo.ecpm > cacheAtTopAdInfo.ecpm) {
                    val isFull =
                        !TextUtils.equals(
                            topOnRewardHalfInsert,
                            AdConfigManager.getInstance().topOnRewardFullInsert
                        )
                    if (!isFull && (AdConfig.TOP_CLOSE || AdConfig.CONTENT_MASK)) {
                        RewardApi.getInstance()
                            .startRewardVideo(context, false, topOnRewardHalfInsert, callBack)
                        return
                    } else {
                        TopOnPlug.getInstance()?.showInsertFullAd(
                            context,
                            topOnRewardHalfInsert,
                            "",
                            callBack,
                            false,
                            true,
                            isFull
                        )
                        return
                    }
                }
            }
        }
        // Reached when the reward placement wins or no interstitial is cached; the show is still
        // attempted even when no placement had a cache.
        if (AdConfig.TOP_CLOSE || AdConfig.CONTENT_MASK) {
            RewardApi.getInstance().startRewardVideo(
                context,
                true,
                topOnRewardVideoCacheId,
                callBack
            )
        } else {
            TopOnPlug.getInstance()?.showRewardVideoAd(
                context, // 激励广告posId
                topOnRewardVideoCacheId, // 插屏posID
                AdConfigManager.getInstance().topOnInsert,
                "", callBack
            )
        }
        // Only a chosen diy placement has its cacheTime reset and the config saved; this runs
        // right after the show call returns, and the interstitial branches return before reaching
        // it.
        if (SpInitConfig.openDiyAutoReward() && !TextUtils.equals(
                topOnRewardVideoCacheId,
                AdConfigManager.getInstance().topOnRewardVideo
            )
        ) {
            // 重置所选广告位的缓存时间
            val list = SpInitConfig.getInitConfig().adList
            for (ad in list) {
                if (TextUtils.equals(topOnRewardVideoCacheId, ad.posId)) {
                    ad.cacheTime = 0
                    // Only the first entry with a matching posId is reset.
                    break
                }
            }
            // The edited list is written into the init config, which is then persisted.
            val initConfig = SpInitConfig.getInitConfig().setAdList(list)
            SpInitConfig.saveInitConfig(initConfig)
        }
    }

    // 广告场景-信息流
    fun showInfoFlowAd(
        context: Context,
        container: ViewGroup, callBack: InfoFlowAdCallBack?, width: Int, height: Int
    ) {
        if (!AdConfig.OPEN_AD) {
            return
        }

        // Width and height go to the plugin unchanged, unlike the banner height.
        TopOnPlug.getInstance()?.loadInfoFlowAd(
            context,
            AdConfigManager.getInstance().topOnInfoFlow, container, callBack, width, height
        )

    }

    /**
     * 这是插屏
     * @param context Activity
     * @param callBack RewardVideoAdCallBack
     */
    fun showInsertAd(context: Activity, callBack: RewardVideoAdCallBack?) {
        if (!AdConfig.OPEN_AD) {
            return
        }
        // Interstitials are suppressed when AppStoreHelper.isAppStore reports true, again without
        // a callback.
        if (AppStoreHelper.isAppStore(context)) {
            return
        }
        TopOnPlug.getInstance()?.showInsertFullAd(
            context,
            AdConfigManager.getInstance().topOnInsert,
            "",
            callBack
        )
    }

    /**
     * 初始化
     * @param context Context
     * @param adPosId String
     */
    fun initDiyAutoAd(context: Context, adPosId: String) {
        // This has no OPEN_AD check of its own; initAutoAd calls it only after its own checks
        // pass.
        TopOnPlug.getInstance()?.initDiyAutoAd(context, adPosId)
    }

    fun initAutoAd(context: Context) {
        if (!AdConfig.OPEN_AD) {
            return
        }
        // Without an app ID nothing is registered, so later checkAdStatus calls find no
        // auto-loaded cache.
        if (TextUtils.isEmpty(AdConfigManager.getInstance().topOnAppId)) {
            return
        }
        //添加激励ID
        val videoList = arrayOf(AdConfigManager.getInstance().topOnRewardVideo)
        //添加插屏ID
        val insertList = arrayOf(
            AdConfigManager.getInstance().topOnInsert,
            AdConfigManager.getInstance().topOnRewardHalfInsert,
            AdConfigManager.getInstance().topOnRewardFullInsert
        )
        // The default reward ID and all three interstitial IDs are registered together; diy
        // placements are registered one by one below.
        TopOnPlug.getInstance()?.initAutoAd(context, videoList, insertList)
        if (SpInitConfig.openDiyAutoReward()) {
            val adList = SpInitConfig.getInitConfig().adList
            for (ad in adList) {
                initDiyAutoAd(context, ad.posId)
            }
        }
    }

}
