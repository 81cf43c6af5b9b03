package com.lanrotro.basicmodule.advertisement.config

import com.lanrotro.basicmodule.advertisement.config.channel.ChouDuoDuoAdConfig
import com.lanrotro.basicmodule.advertisement.config.channel.FreeCollarSkinAdConfig
import com.lanrotro.basicmodule.advertisement.config.channel.FreeCollarSkinHuaWeiAdConfig
import com.lanrotro.basicmodule.advertisement.config.channel.HappyCallSpeedVersionAdConfig
import com.lanrotro.basicmodule.advertisement.config.channel.HeHeBoxAdConfig
import com.lanrotro.basicmodule.advertisement.config.channel.LuckKoiAdConfig
import com.lanrotro.basicmodule.advertisement.config.channel.MiniPrawnAdConfig
import com.lanrotro.basicmodule.advertisement.config.channel.QuYouXiaAdConfig
import com.lanrotro.basicmodule.advertisement.config.channel.SkinChangeBossAdConfig
import com.lanrotro.basicmodule.advertisement.config.channel.SkinParty136AdConfig
import com.lanrotro.basicmodule.advertisement.config.channel.V10God216AdConfig
import com.lanrotro.basicmodule.config.APP
import com.sw.basiclib.advertisement.config.AdConfig

/**
 * Picks the ad slot set for the app held in app; assign app before the first getInstance() call.
 */
object AdConfigManager {

    @get:JvmName("appRef") @set:JvmName("appRef")
    var app = APP.HappyCall

    fun setApp(app: APP) { this.app = app }

    /**
     * Builds a new config object on every call, so a change to app takes effect on the next call.
     * The when has no else branch, so each APP value needs a branch here or this will not compile.
     */
    @JvmStatic
    fun getInstance(): AdConfig = when (app) {
            APP.HappyCall -> HappyCallSpeedVersionAdConfig()
            APP.QuYouXia -> QuYouXiaAdConfig()
            APP.SkinChangeBoss -> SkinChangeBossAdConfig()
            APP.FreeCollarSkin -> FreeCollarSkinAdConfig()
            APP.LuckKoi -> LuckKoiAdConfig()
            APP.MiniPrawn -> MiniPrawnAdConfig()
            APP.FreeCollarSkinHuaWei -> FreeCollarSkinHuaWeiAdConfig()
            APP.ChouDuoDuo -> ChouDuoDuoAdConfig()
            APP.HeHeBox -> HeHeBoxAdConfig()
            APP.SkinParty136 -> SkinParty136AdConfig()
            APP.V10God216 -> V10God216AdConfig()
        }

}
