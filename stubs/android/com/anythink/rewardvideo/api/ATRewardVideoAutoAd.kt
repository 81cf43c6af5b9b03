// Stand-in for TopOn/AnyThink's ATRewardVideoAutoAd (vendor SDK, not served): cache state of an
// auto-loaded rewarded slot; always ready.
package com.anythink.rewardvideo.api

import com.anythink.core.api.ATAdStatusInfo

object ATRewardVideoAutoAd {
    @JvmStatic
    fun checkAdStatus(placementId: String): ATAdStatusInfo = ATAdStatusInfo()
}
