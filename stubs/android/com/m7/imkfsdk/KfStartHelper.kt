// Stand-in for the 7moor customer-service SDK's KfStartHelper (vendor SDK, not served): starting a
// chat only logs the request.
package com.m7.imkfsdk

import android.util.Log

class KfStartHelper private constructor() {
    companion object {
        private val instance = KfStartHelper()

        @JvmStatic
        fun getInstance(): KfStartHelper = instance
    }

    /** Chat images are not shown here, so the loader is not used. */
    fun setImageLoader(loader: Any?) {
    }

    fun initSdkChat(accessId: String, userName: String, userId: String) {
        Log.i("7moor", "customer-service chat requested: accessId=$accessId user=$userName ($userId)")
    }
}
