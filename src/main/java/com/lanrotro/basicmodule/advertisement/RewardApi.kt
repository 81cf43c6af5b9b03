package com.lanrotro.basicmodule.advertisement

import android.app.Activity
import com.lanrotro.basicmodule.advertisement.config.AdConfigManager
import com.sw.advertisement.topon.TopOnPlug
import com.sw.basiclib.advertisement.callback.RewardVideoAdCallBack

/**
 * AdManage's own ("DIY") playback path, used when AdConfig.TOP_CLOSE or CONTENT_MASK is set:
 * plays the chosen slot through TopOn, a reward video when isReward, otherwise the interstitial.
 */
class RewardApi private constructor() {

    companion object {
        private val instance = RewardApi()

        @JvmStatic
        fun getInstance(): RewardApi = instance
    }

    fun startRewardVideo(activity: Activity, isReward: Boolean, posId: String, callBack: RewardVideoAdCallBack) {
        if (isReward) {
            TopOnPlug.getInstance()?.showRewardVideoAd(
                activity, posId, AdConfigManager.getInstance().topOnInsert, "", callBack
            )
        } else {
            TopOnPlug.getInstance()?.showInsertFullAd(activity, posId, "", callBack)
        }
    }
}
