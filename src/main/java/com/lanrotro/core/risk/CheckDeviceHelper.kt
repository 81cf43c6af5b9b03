package com.lanrotro.core.risk

import android.app.Activity
import android.content.Intent
import com.lanrotro.core.emulator.EmulatorActivity
import com.lanrotro.log.KLog
import com.sw.risk.api.RiskApi

/**
 * Device-environment check before startup goes on: the risk SDK's answer decides. A risky device
 * is sent to EmulatorActivity and the calling screen finishes; any other device runs onPass.
 */
object CheckDeviceHelper {

    @JvmStatic
    fun checkDevice(activity: Activity, onPass: () -> Unit) {
        if (RiskApi.isDanger()) {
            KLog.e("sw_risk" + "device check failed. score:" + RiskApi.getScore())
            activity.startActivity(Intent(activity, EmulatorActivity::class.java))
            activity.finish()
        } else {
            onPass()
        }
    }
}
