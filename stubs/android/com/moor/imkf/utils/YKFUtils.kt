// Stand-in for the 7moor customer-service SDK's YKFUtils (vendor SDK, not served): SDK start-up,
// only logged.
package com.moor.imkf.utils

import android.app.Application
import android.util.Log

object YKFUtils {
    @JvmStatic
    fun init(application: Application) {
        Log.i("7moor", "init")
    }
}
