// Stand-in for the maker's com.sw.basiclib AppStoreHelper (not served): a build is an app-store
// build when its channel is one of the app stores.
package com.sw.basiclib.utils

import android.content.Context

object AppStoreHelper {
    private val STORES = setOf("huawei", "honor", "xiaomi", "oppo", "vivo", "meizu", "qq", "baidu", "360")

    @JvmStatic
    fun isAppStore(context: Context): Boolean = ChannelHelper.getChannel(context) in STORES
}
