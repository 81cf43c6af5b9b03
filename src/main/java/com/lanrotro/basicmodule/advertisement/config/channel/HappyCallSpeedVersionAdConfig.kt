/*
 * Ad slot ids for APP.HappyCall. That is the initial value of AdConfigManager.app, so
 * getInstance() returns this config whenever setApp is never called. It overrides only the GroMore
 * group, and its groMoreBanner returns an empty string.
 */
package com.lanrotro.basicmodule.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

// 开心电话，新版
class HappyCallSpeedVersionAdConfig : AdConfig() {

    override val groMoreDefaultCsjSplash: String
        get() = "887468288"

    override val groMoreAppId: String
        get() = "YOUR_GROMORE_APP_ID"

    override val groMoreSplash: String
        get() = "887545781"

    override val groMoreRewardVideo: String
        get() = "946568120"

    override val groMoreInfoFlow: String
        get() = "946584613"

    override val groMoreNewInsert: String
        get() = "946585321"

    override val groMoreBanner: String
        get() = ""

}
