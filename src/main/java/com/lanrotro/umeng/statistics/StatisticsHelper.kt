package com.lanrotro.umeng.statistics

import android.util.Log
import com.lanrotro.umeng.UmengHelper

/**
 * Umeng statistics (not part of this build: logged only).
 */
object StatisticsHelper {

    @JvmStatic
    fun init(deviceId: String) {
        Log.i(UmengHelper.TAG, "statistics init deviceId=$deviceId")
    }
}
