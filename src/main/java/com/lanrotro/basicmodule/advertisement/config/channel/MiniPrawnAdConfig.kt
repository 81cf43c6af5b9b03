/*
 * Ad slot ids that AdConfigManager.getInstance() returns for APP.MiniPrawn. All seven GroMore
 * properties get a non-empty literal here. The TopOn, applog and risk values are inherited from
 * AdConfig unchanged.
 */
package com.lanrotro.basicmodule.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

/**
 * 迷你虾
 * */
class MiniPrawnAdConfig : AdConfig() {

    override val groMoreDefaultCsjSplash: String
        get() = "887570721"

    override val groMoreAppId: String
        get() = "YOUR_GROMORE_APP_ID"

    override val groMoreSplash: String
        get() = "887570723"

    override val groMoreRewardVideo: String
        get() = "946737195"

    override val groMoreInfoFlow: String
        get() = "946737192"

    override val groMoreNewInsert: String
        get() = "946737194"

    override val groMoreBanner: String
        get() = "946737193"

}
