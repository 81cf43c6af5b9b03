package com.lanrotro.umeng

import android.content.Context
import android.util.Log

/**
 * The project's wrapper over Umeng (statistics, QQ/WeChat share and sign-in). The Umeng SDK is not
 * part of this build: the calls are logged.
 */
object UmengHelper {

    const val TAG = "Umeng"

    @JvmStatic
    fun preInit(context: Context, umengId: String, channel: String) {
        Log.i(TAG, "preInit umengId=$umengId channel=$channel")
    }

    @JvmStatic
    fun init(context: Context, umengId: String, channel: String, debug: Boolean) {
        Log.i(TAG, "init umengId=$umengId channel=$channel debug=$debug")
    }

    @JvmStatic
    fun initQq(appId: String, appKey: String, fileProvider: String) {
        Log.i(TAG, "initQq appId=$appId fileProvider=$fileProvider")
    }

    @JvmStatic
    fun initWechat(appId: String, appSecret: String, fileProvider: String) {
        Log.i(TAG, "initWechat appId=$appId fileProvider=$fileProvider")
    }
}
