/*
 * Ad slot ids that AdConfigManager.getInstance() returns for APP.QuYouXia. It sets all seven
 * GroMore properties plus applogAppID. Every other AdConfig property keeps its base value, because
 * a property that is not overridden is inherited as is.
 */
package com.lanrotro.basicmodule.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

/**
 * 秋游侠
 * */
class QuYouXiaAdConfig : AdConfig() {

    override val groMoreDefaultCsjSplash: String
        get() = "887552539"

    override val groMoreAppId: String
        get() = "YOUR_GROMORE_APP_ID"

    override val groMoreSplash: String
        get() = "887552538"

    override val groMoreRewardVideo: String
        get() = "946623441"

    override val groMoreInfoFlow: String
        get() = "946623440"

    override val groMoreNewInsert: String
        get() = "946623442"

    override val groMoreBanner: String
        get() = "946623443"

    override val applogAppID: String
        get() = "YOUR_APPLOG_APP_ID"

}
