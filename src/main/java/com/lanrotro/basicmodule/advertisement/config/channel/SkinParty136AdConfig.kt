/*
 * Supplies one channel's ad settings by overriding AdConfig's properties with fixed strings. These
 * are the GroMore app ID and slot IDs (including a default CSJ splash slot), the TopOn app ID, key
 * and slot IDs, and the risk app ID and license. Nothing is computed here, and callers read the
 * values through the AdConfig type.
 */
package com.lanrotro.basicmodule.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

class SkinParty136AdConfig : AdConfig() {
    override val groMoreDefaultCsjSplash: String = "887834551"

    override val groMoreAppId: String = "YOUR_GROMORE_APP_ID"

    override val groMoreSplash: String = "102095736"

    override val groMoreRewardVideo: String = "102094649"

    override val groMoreInfoFlow: String = "102095737"

    override val groMoreNewInsert: String = "102095949"

    override val groMoreBanner: String = "102094650"

    override val topOnAppId: String = "YOUR_TOPON_APP_ID"

    override val topOnAppKey: String = "YOUR_TOPON_APP_KEY"

    override val topOnSplash: String = "b1eqg4cbobmt66"

    override val topOnRewardVideo: String = "b1eqg4cbobn8e0"

    override val topOnInfoFlow: String = "b1eqg4cbobmpaf"

    override val topOnInsert: String = "b1eqg4cbobn2b5"

    override val topOnBanner: String = "b1eqg4cbobmvb6"

    /**
     * topOnRewardHalfInsert repeats the value of topOnInsert, so both properties give the same
     * TopOn slot string.
     */
    override val topOnRewardHalfInsert: String = "b1eqg4cbobn2b5"

    override val topOnRewardFullInsert: String = "b1eqg4cbobn5m6"

    override val riskAppID: String = "YOUR_RISK_APP_ID"

    override val riskLicense: String = "YOUR_RISK_LICENSE"
}
