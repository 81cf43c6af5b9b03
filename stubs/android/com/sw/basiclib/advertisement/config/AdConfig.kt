// Stand-in for the maker's com.sw.basiclib AdConfig (not served): the ad/risk ids each channel
// config overrides, and the app-wide ad switches the app sets from the server's ad config.
package com.sw.basiclib.advertisement.config

open class AdConfig {
    open val groMoreDefaultCsjSplash: String = ""
    open val groMoreAppId: String = ""
    open val groMoreSplash: String = ""
    open val groMoreRewardVideo: String = ""
    open val groMoreInfoFlow: String = ""
    open val groMoreNewInsert: String = ""
    open val groMoreBanner: String = ""
    open val topOnAppId: String = ""
    open val topOnAppKey: String = ""
    open val topOnSplash: String = ""
    open val topOnDefaultSplashConfig: String = ""
    open val topOnRewardVideo: String = ""
    open val topOnInfoFlow: String = ""
    open val topOnInsert: String = ""
    open val topOnBanner: String = ""
    open val topOnRewardHalfInsert: String = ""
    open val topOnRewardFullInsert: String = ""
    open val applogAppID: String = ""
    open val riskAppID: String = ""
    open val riskLicense: String = ""

    companion object {
        /** Ads on; SplashActivity sets it from the server's answer. */
        @JvmField
        var OPEN_AD = false

        /** Forces the risky-device screen. */
        @JvmField
        var RISK_FZ = false

        @JvmField
        var OPEN_DOWNLOAD_DIALOG = false

        @JvmField
        var TOP_CLOSE = false

        @JvmField
        var CONTENT_MASK = false

        @JvmField
        var FEEDS_CLOSE = false

        @JvmField
        var IS_DEBUG = false
    }
}
