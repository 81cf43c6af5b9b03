package com.lanrotro.basicmodule.utils

import com.lanrotro.basicmodule.base.app.BaseApplication

object ChannelHelper {

    /**
     * The distribution channel, read through the maker's helper with the app context.
     */
    fun getChannel(): String = com.sw.basiclib.utils.ChannelHelper.getChannel(BaseApplication.instance)
}
