// Stand-in for the maker's risk SDK com.sw.risk RiskApi (not served). It keeps the danger threshold
// that updateConfig gives; with no device checks it can make here, the score is 0, so no device
// counts as dangerous.
package com.sw.risk.api

import android.app.Application
import android.util.Log
import com.sw.risk.api.callback.RiskCallBack
import com.sw.risk.api.common.LoginType

object RiskApi {
    private const val TAG = "RiskApi"
    private var interval = 0
    private var threshold = 0

    @JvmStatic
    fun init(
        application: Application?, adId: String, appId: String, license: String, channel: String,
        riskScore: Int, riskInterval: Int
    ) {
        threshold = riskScore
        interval = riskInterval
        Log.i(TAG, "init appId=$appId channel=$channel")
    }

    @JvmStatic
    fun updateConfig(riskInterval: Int, riskScore: Int) {
        interval = riskInterval
        threshold = riskScore
    }

    @JvmStatic
    fun updateLoginParams(userId: String, nickname: String, createDate: String, loginType: LoginType) {
        Log.i(TAG, "login params $userId")
    }

    @JvmStatic
    fun login(userId: String, nickname: String, createDate: String, loginType: LoginType, callBack: RiskCallBack) {
        updateLoginParams(userId, nickname, createDate, loginType)
        callBack.onCall(getScore())
    }

    @JvmStatic
    fun reward(callBack: RiskCallBack) {
        callBack.onCall(getScore())
    }

    @JvmStatic
    fun getScore(): Int = 0

    /** Dangerous when the score is above the threshold. */
    @JvmStatic
    fun isDanger(): Boolean = getScore() > threshold
}
