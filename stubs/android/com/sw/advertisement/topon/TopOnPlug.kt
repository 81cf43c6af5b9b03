// Stand-in for the maker's com.sw.advertisement.topon TopOnPlug (TopOn ad SDK wrapper, not served).
// No ad network here: a rewarded or interstitial ad "plays" at once (shown, rewarded, complete),
// the splash ad is shown and dismissed, banner and info-flow ads add nothing. Callbacks run on the
// main thread.
package com.sw.advertisement.topon

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.ViewGroup
import com.sw.basiclib.advertisement.cache.SpAdShowTimes
import com.sw.basiclib.advertisement.callback.BaseAdCallBack
import com.sw.basiclib.advertisement.callback.InfoFlowAdCallBack
import com.sw.basiclib.advertisement.callback.RewardVideoAdCallBack
import com.sw.basiclib.advertisement.callback.SplashAdCallBack
import com.sw.basiclib.entity.RewardInfoBean

class TopOnPlug private constructor() {
    companion object {
        private const val TAG = "TopOnPlug"
        private val instance = TopOnPlug()

        @JvmStatic
        fun getInstance(): TopOnPlug = instance
    }

    fun init(context: Context, appId: String, appKey: String) {
        Log.i(TAG, "init appId=$appId")
    }

    fun showSplashAd(
        activity: Activity, posId: String, appId: String, defaultSplashConfig: String,
        container: ViewGroup, callBack: SplashAdCallBack
    ) {
        Log.i(TAG, "splash ad $posId")
        onMain {
            callBack.onAdShow(RewardInfoBean())
            callBack.onAdDismissed()
        }
    }

    fun showBannerAd(activity: Activity, posId: String, container: ViewGroup, height: Int, callBack: BaseAdCallBack?) {
        Log.i(TAG, "banner ad $posId (nothing shown)")
    }

    fun showRewardVideoAd(
        activity: Activity, rewardPosId: String, insertPosId: String, scenario: String,
        callBack: RewardVideoAdCallBack
    ) {
        play(rewardPosId, true, callBack)
    }

    /** An interstitial; [isReward] marks one played in place of a rewarded ad. */
    fun showInsertFullAd(
        activity: Activity, posId: String, scenario: String, callBack: RewardVideoAdCallBack?,
        isDiy: Boolean = false, isReward: Boolean = false, isFull: Boolean = true
    ) {
        play(posId, isReward, callBack)
    }

    fun loadInfoFlowAd(
        context: Context, posId: String, container: ViewGroup, callBack: InfoFlowAdCallBack?,
        width: Int, height: Int
    ) {
        Log.i(TAG, "info-flow ad $posId (nothing shown)")
    }

    fun initDiyAutoAd(context: Context, posId: String) {
        Log.i(TAG, "auto-load DIY slot $posId")
    }

    fun initAutoAd(context: Context, rewardPosIds: Array<String>, insertPosIds: Array<String>) {
        Log.i(TAG, "auto-load slots ${rewardPosIds.toList()} ${insertPosIds.toList()}")
    }

    /**
     * A real ad can fail to load or be clicked, but this path never calls onError or onAdClicked.
     */
    private fun play(posId: String, isReward: Boolean, callBack: RewardVideoAdCallBack?) {
        Log.i(TAG, "ad $posId plays")
        onMain {
            callBack?.onAdShow(RewardInfoBean())
            if (isReward) SpAdShowTimes.addRewardVideoShowTime()
            callBack?.onReward()
            callBack?.onAdComplete()
        }
    }

    private fun onMain(block: () -> Unit) {
        // On the main thread the callbacks run before the show call returns, whereas a real ad
        // reports them only after it has played.
        if (Looper.myLooper() == Looper.getMainLooper()) block() else Handler(Looper.getMainLooper()).post(block)
    }
}
