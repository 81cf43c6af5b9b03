/*
 * Gives the FreeCollarSkin ad slot ids that AdConfigManager.getInstance() returns for
 * APP.FreeCollarSkin. It overrides only the seven GroMore properties, so the TopOn, applog and
 * risk values come unchanged from AdConfig.
 */
package com.lanrotro.basicmodule.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

class FreeCollarSkinAdConfig : AdConfig() {

    override val groMoreDefaultCsjSplash: String
        get() = "887671907"

    override val groMoreAppId: String
        get() = "YOUR_GROMORE_APP_ID"

    override val groMoreSplash: String
        get() = "887671906"

    override val groMoreRewardVideo: String
        get() = "947660756"

    override val groMoreInfoFlow: String
        get() = "947660757"

    override val groMoreNewInsert: String
        get() = "947660759"

    override val groMoreBanner: String
        get() = "947660758"
}
