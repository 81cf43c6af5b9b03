/*
 * Keeps which app variant is active and builds the matching Config for it. Callers set app (from
 * Java through appRef, from Kotlin through the property or setApp), then call getInstance, which
 * reads app on each call.
 */
package com.lanrotro.basicmodule.config

import com.lanrotro.basicmodule.config.channel.ChouDuoDuoConfig
import com.lanrotro.basicmodule.config.channel.FreeCollarSkinConfig
import com.lanrotro.basicmodule.config.channel.FreeCollarSkinHuaWeiConfig
import com.lanrotro.basicmodule.config.channel.HappyCallSpeedVersionConfig
import com.lanrotro.basicmodule.config.channel.HeHeBoxConfig
import com.lanrotro.basicmodule.config.channel.LuckKoiConfig
import com.lanrotro.basicmodule.config.channel.MiniPrawnConfig
import com.lanrotro.basicmodule.config.channel.QuYouXiaConfig
import com.lanrotro.basicmodule.config.channel.SkinChangeBossConfig
import com.lanrotro.basicmodule.config.channel.SkinParty136Config
import com.lanrotro.basicmodule.config.channel.V10God216Config
import kotlin.jvm.JvmStatic

object ConfigManager {

    /**
     * These JVM names move the property accessors off getApp/setApp, which would otherwise clash
     * with the functions declared below.
     */
    @get:JvmName("appRef") @set:JvmName("appRef")
    var app = APP.HappyCall

    fun getApp() = app
    fun setApp(app: APP) { this.app = app }

    @JvmStatic
    fun getInstance(): Config = when(app) {
        APP.HappyCall -> HappyCallSpeedVersionConfig()
        APP.QuYouXia -> QuYouXiaConfig()
        APP.SkinChangeBoss -> SkinChangeBossConfig()
        APP.FreeCollarSkin -> FreeCollarSkinConfig()
        APP.LuckKoi -> LuckKoiConfig()
        APP.MiniPrawn -> MiniPrawnConfig()
        APP.FreeCollarSkinHuaWei -> FreeCollarSkinHuaWeiConfig()
        APP.ChouDuoDuo ->  ChouDuoDuoConfig()
        APP.HeHeBox -> HeHeBoxConfig()
        APP.SkinParty136 -> SkinParty136Config()
        APP.V10God216 -> V10God216Config()
    }
}
