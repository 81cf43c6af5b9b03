// Stand-in for the maker's com.sw.basiclib UuidHelper (not served): the device's Android ID.
package com.sw.basiclib.utils

import android.content.Context
import android.provider.Settings

object UuidHelper {
    @JvmStatic
    fun getAndroidId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
