/*
 * Creates a native ad view, attaches it to the given frame, and hands it to TopOnInfoFlowAdHelper
 * with the info-flow placement ID.
 */
package com.lanrotro.basicmodule.advertisement

import android.app.Activity
import android.widget.FrameLayout
import com.anythink.nativead.api.ATNativeAdView
import com.lanrotro.basicmodule.advertisement.config.AdConfigManager
import com.sw.advertisement.topon.TopOnInfoFlowAdHelper

/**
 * @Description 信息流广告初始化
 */
object InfoFlowAdHelper {

    @JvmStatic
    fun initAd(activity: Activity, flAd: FrameLayout?) {
        val mAdView = ATNativeAdView(activity)
        // With a null frame the view is still created and passed on, just never attached.
        flAd?.addView(mAdView)
        TopOnInfoFlowAdHelper.initAd(activity, AdConfigManager.getInstance().topOnInfoFlow, mAdView)
    }

}
