// Stand-in for the maker's com.sw.basiclib ChannelHelper (not served): the build's channel and
// sub-channel, read from the manifest meta-data "CHANNEL" / "SUB_CHANNEL"; "android" when unset.
package com.sw.basiclib.utils

import android.content.Context
import android.content.pm.PackageManager

object ChannelHelper {
    private var channel: String? = null
    private var subChannel: String? = null

    @JvmStatic
    fun init(context: Context) {
        val meta = try {
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
        channel = meta?.get("CHANNEL")?.toString() ?: "android"
        subChannel = meta?.get("SUB_CHANNEL")?.toString() ?: ""
    }

    @JvmStatic
    fun getChannel(context: Context): String {
        if (channel == null) init(context)
        return channel!!
    }

    @JvmStatic
    fun getSubChannel(context: Context): String {
        if (subChannel == null) init(context)
        return subChannel!!
    }
}
