// Stand-in for the maker's com.sw.basiclib RewardVideoAdCallBackImpls (not served): a
// RewardVideoAdCallBack with empty bodies, so callers override only what they need.
package com.sw.basiclib.advertisement.callback.impl

import com.sw.basiclib.advertisement.callback.RewardVideoAdCallBack
import com.sw.basiclib.entity.RewardInfoBean

open class RewardVideoAdCallBackImpls : RewardVideoAdCallBack {
    override fun onReward() {}
    override fun onAdComplete() {}
    override fun onAdShow(rewardInfoBean: RewardInfoBean) {}
    override fun onAdClicked() {}
    override fun onError(errorMessage: String) {}
}
