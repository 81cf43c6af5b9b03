package com.lanrotro.umeng

import android.content.Context
import android.util.Log

/**
 * OAID lookup (Umeng's OAID service is not part of this build: logged only).
 */
object OaidHelper {

    @JvmStatic
    fun getOaid(context: Context) {
        Log.i(UmengHelper.TAG, "getOaid: no OAID service")
    }
}
