/*
 * Supplies the fixed ad slot ids and app keys that AdConfigManager.getInstance() returns when app
 * is APP.ChouDuoDuo. Every property is a custom getter over a string literal, so there is no
 * backing field and each read gives the same constant. It overrides the GroMore group, the TopOn
 * group, and the applog and risk ids.
 */
package com.lanrotro.basicmodule.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

class ChouDuoDuoAdConfig : AdConfig() {

    override val groMoreDefaultCsjSplash: String
        get() = "887688944"

    override val groMoreAppId: String
        get() = "YOUR_GROMORE_APP_ID"

    override val groMoreSplash: String
        get() = "887687494"

    override val groMoreRewardVideo: String
        get() = "947807707"

    override val groMoreInfoFlow: String
        get() = "947807706"

    override val groMoreNewInsert: String
        get() = ""

    override val groMoreBanner: String
        get() = "947807705"

    override val topOnAppId: String
        get() = "YOUR_TOPON_APP_ID"

    override val topOnAppKey: String
        get() = "YOUR_TOPON_APP_KEY"

    override val topOnSplash: String
        get() = "b1etabo1ab3mgn"

    override val topOnDefaultSplashConfig: String
        get() = ""

    override val topOnRewardVideo: String
        get() = "b1etabo1ab3p29"

    override val topOnInfoFlow: String
        get() = "b1etabo1ab3bcp"

    /**
     * This returns the same id as topOnRewardHalfInsert below, so a plain insert and a half-screen
     * reward insert ask for one TopOn slot.
     */
    override val topOnInsert: String
        get() = "b1etabo1ab3k93"

    override val topOnBanner: String
        get() = "b1etabo1ab3eqb"

    override val topOnRewardHalfInsert: String
        get() = "b1etabo1ab3k93"

    override val topOnRewardFullInsert: String
        get() = "b1etabo1ab3hmf"

    override val applogAppID: String
        get() = ""

    override val riskAppID: String
        get() = "YOUR_RISK_APP_ID"

    override val riskLicense: String
        get() = "YOUR_RISK_LICENSE"
}
