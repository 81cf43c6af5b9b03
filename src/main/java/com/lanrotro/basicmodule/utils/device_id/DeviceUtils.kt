package com.lanrotro.basicmodule.utils.device_id

import android.annotation.SuppressLint
import android.provider.Settings
import com.lanrotro.basicmodule.base.app.BaseApplication
import com.lanrotro.basicmodule.utils.SharedPreferencesUtil
import java.util.UUID

object DeviceUtils {

    private const val DEVICE_ID = "device_id"
    private const val BAD_ANDROID_ID = "9774d56d682e549c"

    // Read both as DeviceUtils.deviceId and as DeviceUtils.getDeviceId().
    @get:JvmName("deviceIdRef")
    val deviceId: String
        get() = getDeviceId()

    /**
     * A stable id for this device: the Android ID, or else a random id made once and saved.
     */
    @SuppressLint("HardwareIds")
    fun getDeviceId(): String {
        val androidId = Settings.Secure.getString(BaseApplication.instance.contentResolver, Settings.Secure.ANDROID_ID)
        if (!androidId.isNullOrEmpty() && androidId != BAD_ANDROID_ID) return androidId
        var id = SharedPreferencesUtil.getInstance().getString(DEVICE_ID, "")
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "")
            SharedPreferencesUtil.getInstance().setString(DEVICE_ID, id)
        }
        return id
    }
}
