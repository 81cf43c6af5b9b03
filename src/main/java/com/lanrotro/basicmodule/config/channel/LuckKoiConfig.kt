package com.lanrotro.basicmodule.config.channel

import com.lanrotro.basicmodule.R
import com.lanrotro.basicmodule.config.Config

// 锦鲤大作战
class LuckKoiConfig : Config() {

    override val LOGO_RES_ID: Int = R.mipmap.ic_launcher

    override val SHARE_PIC_RES_ID: Int = R.mipmap.ic_share

    override val PRIVACY_POLICY_URL: String = "http://www.app-host.example/static/html/privacy/luck_koi.html"

    override val USER_AGREEMENT_URL: String = "http://www.app-host.example/static/html/agreement/luck_koi.html"

    // The WeChat share option and binding row show only when this is set.
    override val WECHAT_APP_ID: String = "YOUR_WECHAT_APP_ID"
}
