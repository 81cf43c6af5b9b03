package com.lanrotro.core.risk

import android.app.Activity
import android.content.Intent
import android.os.Build
import com.lanrotro.core.emulator.EmulatorActivity
import com.lanrotro.log.KLog

/**
 * Device-environment check before startup goes on: a device whose build properties are an
 * emulator's is sent to EmulatorActivity and the calling screen finishes; any other device runs
 * onPass. The risk score is left to SplashActivity's risk strategies.
 */
object CheckDeviceHelper {

    @JvmStatic
    fun checkDevice(activity: Activity, onPass: () -> Unit) {
        if (isEmulator()) {
            KLog.e("sw_risk" + "emulator detected. fingerprint:" + Build.FINGERPRINT)
            activity.startActivity(Intent(activity, EmulatorActivity::class.java))
            activity.finish()
        } else {
            onPass()
        }
    }

    private fun isEmulator(): Boolean =
        Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
            || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
            || Build.MANUFACTURER.contains("Genymotion") || Build.HARDWARE in setOf("goldfish", "ranchu", "vbox86")
            || Build.PRODUCT.startsWith("sdk")
}
