// Stand-in for Tencent Bugly's CrashReport (served, but it would report to Bugly's servers): the
// report settings the app fills in; the channel is kept for the Bugly stand-in's log.
package com.tencent.bugly.crashreport

import android.content.Context

object CrashReport {
    class UserStrategy(context: Context) {
        internal var channel: String? = null

        fun setAppChannel(appChannel: String) {
            channel = appChannel
        }

        fun setDeviceID(deviceID: String) {
        }
    }
}
