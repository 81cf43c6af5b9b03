/*
 * Ad slot ids that AdConfigManager.getInstance() returns for APP.HeHeBox. Besides the seven
 * GroMore properties it overrides applogAppID, while the TopOn and risk properties keep the
 * AdConfig values. Each getter returns a literal, so every new instance reads the same values.
 */
package com.lanrotro.basicmodule.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

class HeHeBoxAdConfig : AdConfig() {

    override val groMoreDefaultCsjSplash: String
        get() = "887427569"

    override val groMoreAppId: String
        get() = "YOUR_GROMORE_APP_ID"

    override val groMoreSplash: String
        get() = "887617984"

    override val groMoreRewardVideo: String
        get() = "947071087"

    override val groMoreInfoFlow: String
        get() = "947071089"

    override val groMoreNewInsert: String
        get() = "947071088"

    override val groMoreBanner: String
        get() = "947071090"

    override val applogAppID: String
        get() = "YOUR_APPLOG_APP_ID"

}
