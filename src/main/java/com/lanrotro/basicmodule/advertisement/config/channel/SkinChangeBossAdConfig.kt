/*
 * Ad config that AdConfigManager.getInstance() returns for APP.SkinChangeBoss. It overrides the
 * GroMore and TopOn groups plus the applog and risk ids, each as a getter over a literal. The
 * values are therefore fixed per class, and the new instance built on each getInstance() call
 * changes nothing.
 */
package com.lanrotro.basicmodule.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

class SkinChangeBossAdConfig : AdConfig() {

    override val groMoreDefaultCsjSplash: String
        get() = "887564314"

    override val groMoreAppId: String
        get() = "YOUR_GROMORE_APP_ID"

    override val groMoreSplash: String
        get() = "887554088"

    override val groMoreRewardVideo: String
        get() = "946632847"

    override val groMoreInfoFlow: String
        get() = "946632844"

    override val groMoreNewInsert: String
        get() = "946632846"

    override val groMoreBanner: String
        get() = "946632845"

    /**
     * This is a JSON object held as one string, with unit_id, ad_type and nw_firm_id as numbers
     * and adapter_class as a class name. Its content field is a string that itself holds JSON, so
     * reaching app_id and slot_id takes a second parse. Under Kotlin escaping, each \\\" in the
     * source becomes \" inside content.
     */
    override val topOnDefaultSplashConfig: String
        get() = "{\"unit_id\":3362478,\"ad_type\":4,\"nw_firm_id\":15,\"adapter_class\":\"com.anythink.network.toutiao.TTATSplashAdapter\",\"content\":\"{\\\"app_id\\\":\\\"YOUR_GROMORE_APP_ID\\\",\\\"button_type\\\":\\\"0\\\",\\\"dl_type\\\":\\\"0\\\",\\\"orientation\\\":\\\"1\\\",\\\"personalized_template\\\":\\\"0\\\",\\\"slot_id\\\":\\\"888414325\\\",\\\"zoomoutad_sw\\\":\\\"1\\\"}\"}"

    override val topOnAppId: String
        get() = "YOUR_TOPON_APP_ID"

    override val topOnAppKey: String
        get() = "YOUR_TOPON_APP_KEY"

    override val topOnSplash: String
        get() = "b1etsekhv161r6"

    override val topOnRewardVideo: String
        get() = "b1etsekhv163rg"

    override val topOnInfoFlow: String
        get() = "b1etsekhv15mv9"

    override val topOnInsert: String
        get() = "b1etsekhv15vp7"

    override val topOnBanner: String
        get() = "b1etsekhv15qlu"

    /**
     * This returns the same id as topOnInsert above, so both formats ask for one TopOn slot.
     */
    override val topOnRewardHalfInsert: String
        get() = "b1etsekhv15vp7"

    override val topOnRewardFullInsert: String
        get() = "b1etsekhv15tl5"

    override val applogAppID: String
        get() = "YOUR_APPLOG_APP_ID"

    override val riskAppID: String
        get() = "YOUR_RISK_APP_ID"

    override val riskLicense: String
        get() = "YOUR_RISK_LICENSE"

}
