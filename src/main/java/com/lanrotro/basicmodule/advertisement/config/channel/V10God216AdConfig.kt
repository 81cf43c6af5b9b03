/*
 * Supplies another channel's ad settings by overriding only the TopOn IDs, applogAppID and the
 * risk app ID and license. GroMore members are not overridden here, so they keep whatever AdConfig
 * itself defines.
 */
package com.lanrotro.basicmodule.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

class V10God216AdConfig : AdConfig() {

    override val topOnAppId: String = "YOUR_TOPON_APP_ID"

    override val topOnAppKey: String = "YOUR_TOPON_APP_KEY"

    override val topOnSplash: String = "b1es5haukoq7v8"

    override val topOnRewardVideo: String = "b1es5haukoqivd"

    override val topOnInfoFlow: String = "b1es5haukoq3dl"

    override val topOnInsert: String = "b1es5haukoqdmc"

    override val topOnBanner: String = "b1es5haukoqapn"

    /**
     * Same value as topOnInsert.
     */
    override val topOnRewardHalfInsert: String = "b1es5haukoqdmc"

    override val topOnRewardFullInsert: String = "b1es5haukoqg7f"

    override val applogAppID: String = ""

    override val riskAppID: String = "YOUR_RISK_APP_ID"

    override val riskLicense: String = "YOUR_RISK_LICENSE"
}
