/*
 * Holds settings shared by every app variant in the companion, while the open properties carry
 * per-app values that subclasses override; ConfigManager chooses which subclass to build.
 */
package com.lanrotro.basicmodule.config

import com.lanrotro.basicmodule.event.SchemeEvent

open class Config {

    /**
     * Companion members are global: INSERT_TIME, SHOW_LOCATION_PERMISSION_NEED_AD_TIMES and scheme
     * are mutable and the same for every Config object.
     */
    companion object {
        //分页请求时，一页显示多少条数据
        const val PAGE_SIZE = 20
        //重新获取验证码时间
        const val RESEND_TIME_MAX = 60000L
        //debug模式、实际发布时改成false
        @JvmStatic
        fun isDebug() = false
        //项目标识
        val APP_TAG = "happy-call"
        //插屏广告间隔时间 APP_START QUIT
        @JvmField
        var INSERT_TIME = 0
        //插屏广告间隔时间 定位
        var SHOW_LOCATION_PERMISSION_NEED_AD_TIMES = 10
        //刷视频多少天签到一次
        const val CLOCK_IN_DAYS = 10
        //刷视频多少次签到一次
        const val CLOCK_IN_TIMES = 12
        //分享策略
        const val openShare = true
        //第三方渠道打开APP携带Scheme
        var scheme: SchemeEvent? = null
    }

    //项目图标资源ID
    open val LOGO_RES_ID = 0
    //分享图片资源ID
    open val SHARE_PIC_RES_ID = 0

    open val AD_ID = ""

    open val PRIVACY_POLICY_URL = ""

    open val USER_AGREEMENT_URL = ""

    //bugly
    open val BUGLY_ID = ""
    //友盟
    open val UMENG_ID = ""

    //微信
    open val WECHAT_APP_ID = ""
    open val WECHAT_APP_SECRET = ""

    //QQ
    open val QQ_APP_ID = ""
    open val QQ_APP_KEY = ""

}
