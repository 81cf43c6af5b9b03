// Stand-in for the maker's com.sw.basiclib SplashAdCallBack (not served): events of a splash ad.
package com.sw.basiclib.advertisement.callback

import com.sw.basiclib.entity.RewardInfoBean

interface SplashAdCallBack {
    fun onAdShow(rewardInfoBean: RewardInfoBean)
    fun onError(errorMessage: String)
    fun onAdClicked()
    fun onAdDismissed()
}
