// Stand-in for TopOn/AnyThink's ATInterstitialAutoAd (vendor SDK, not served): cache state of an
// auto-loaded interstitial slot; always ready.
package com.anythink.interstitial.api

import com.anythink.core.api.ATAdStatusInfo

object ATInterstitialAutoAd {
    @JvmStatic
    fun checkAdStatus(placementId: String): ATAdStatusInfo = ATAdStatusInfo()
}
