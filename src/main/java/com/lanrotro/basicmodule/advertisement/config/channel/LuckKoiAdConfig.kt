/*
 * Config that AdConfigManager.getInstance() returns for APP.LuckKoi. As in
 * FreeCollarSkinHuaWeiAdConfig, all its GroMore slot getters return empty strings and only
 * groMoreAppId has a value. The rest is inherited from AdConfig.
 */
package com.lanrotro.basicmodule.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

/**
 * 锦鲤
 * */
class LuckKoiAdConfig : AdConfig() {

    override val groMoreDefaultCsjSplash: String
        get() = ""

    override val groMoreAppId: String
        get() = "1"

    override val groMoreSplash: String
        get() = ""

    override val groMoreRewardVideo: String
        get() = ""

    override val groMoreInfoFlow: String
        get() = ""

    override val groMoreNewInsert: String
        get() = ""

    override val groMoreBanner: String
        get() = ""

}
