/*
 * Holds the config that AdConfigManager.getInstance() builds for APP.FreeCollarSkinHuaWei. Every
 * GroMore slot getter returns an empty string and only groMoreAppId carries a value. All other
 * properties fall back to AdConfig.
 */
package com.lanrotro.basicmodule.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

/**
 * 免费颈圈皮肤 - 华为
 * */
class FreeCollarSkinHuaWeiAdConfig : AdConfig() {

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
