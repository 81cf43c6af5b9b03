// Stand-in for the maker's com.sw.basiclib RewardVideoAdCallBack (not served): events of a
// rewarded or interstitial ad.
package com.sw.basiclib.advertisement.callback

import com.sw.basiclib.entity.RewardInfoBean

interface RewardVideoAdCallBack {
    fun onReward()
    fun onAdComplete()
    fun onAdShow(rewardInfoBean: RewardInfoBean)
    fun onAdClicked()
    fun onError(errorMessage: String)
}
