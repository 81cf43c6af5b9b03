package com.lanrotro.umeng.login

import android.app.Activity
import android.content.Intent
import android.util.Log
import com.lanrotro.basicmodule.utils.device_id.DeviceUtils
import com.lanrotro.umeng.UmengHelper

/**
 * WeChat sign-in. The WeChat SDK is not part of this build: the sign-in answers at once with an
 * account made from this device's id.
 */
class UmThreePlatformAuthManager(activity: Activity) {

    companion object {
        /** The Umeng SDK would take its callback here; the stand-in answers directly. */
        @JvmStatic
        fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        }
    }

    fun wechatLogin(listener: ThreePlatformAuthListener) {
        val deviceId = DeviceUtils.deviceId
        Log.i(UmengHelper.TAG, "wechatLogin device=$deviceId")
        listener.onAuthComplete(
            ThreePlatformUserInfoEntity("wx_$deviceId", "微信用户" + deviceId.takeLast(4), "")
        )
    }
}
