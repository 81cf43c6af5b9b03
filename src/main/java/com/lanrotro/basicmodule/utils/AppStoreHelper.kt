package com.lanrotro.basicmodule.utils

import com.lanrotro.basicmodule.base.app.BaseApplication

object AppStoreHelper {

    /**
     * Whether this build is an app-store channel, asked of the maker's helper with the app context.
     */
    fun isAppStore(): Boolean = com.sw.basiclib.utils.AppStoreHelper.isAppStore(BaseApplication.instance)
}
