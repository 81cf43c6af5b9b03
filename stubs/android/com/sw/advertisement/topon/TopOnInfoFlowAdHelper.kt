// Stand-in for the maker's com.sw.advertisement.topon TopOnInfoFlowAdHelper (not served): loads a
// native ad into the given view; with no ad network here it adds nothing.
package com.sw.advertisement.topon

import android.app.Activity
import android.util.Log
import com.anythink.nativead.api.ATNativeAdView

object TopOnInfoFlowAdHelper {
    @JvmStatic
    fun initAd(activity: Activity, posId: String, adView: ATNativeAdView) {
        Log.i("TopOnPlug", "native ad $posId (nothing shown)")
    }
}
