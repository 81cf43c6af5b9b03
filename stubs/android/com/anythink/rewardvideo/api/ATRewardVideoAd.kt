// Stand-in for TopOn/AnyThink's ATRewardVideoAd (vendor SDK, not served): a rewarded slot; its
// cache state is always ready.
package com.anythink.rewardvideo.api

import android.content.Context
import com.anythink.core.api.ATAdStatusInfo

class ATRewardVideoAd(context: Context, placementId: String) {
    fun checkAdStatus(): ATAdStatusInfo = ATAdStatusInfo()
}
