package com.lanrotro.basicmodule.config.channel

import com.lanrotro.basicmodule.R
import com.lanrotro.basicmodule.config.Config

// 呦呦宝箱
class HeHeBoxConfig : Config() {

    override val LOGO_RES_ID: Int = R.mipmap.ic_launcher

    override val SHARE_PIC_RES_ID: Int = R.mipmap.ic_share

    override val AD_ID: String = "YOUR_AD_ID"

    override val PRIVACY_POLICY_URL: String = "http://www.app-host.example/static/html/privacy/he_he_box.html"

    override val BUGLY_ID: String = "YOUR_BUGLY_ID"

    override val UMENG_ID: String = "YOUR_UMENG_ID"

    override val WECHAT_APP_ID: String = "YOUR_WECHAT_APP_ID"

    override val WECHAT_APP_SECRET: String = "YOUR_WECHAT_APP_SECRET"

    override val QQ_APP_ID: String = "YOUR_QQ_APP_ID"

    override val QQ_APP_KEY: String = "YOUR_QQ_APP_KEY"
}
