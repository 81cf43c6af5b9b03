package com.lanrotro.basicmodule.config.channel

import com.lanrotro.basicmodule.R
import com.lanrotro.basicmodule.config.Config

// 小虾快跑
class MiniPrawnConfig : Config() {

    override val LOGO_RES_ID: Int = R.mipmap.ic_launcher

    override val SHARE_PIC_RES_ID: Int = R.mipmap.ic_share

    override val PRIVACY_POLICY_URL: String = "http://www.app-host.example/static/html/privacy/mini_prawn.html"

    override val USER_AGREEMENT_URL: String = "http://www.app-host.example/static/html/agreement/mini_prawn.html"

    // The WeChat share option and binding row show only when this is set.
    override val WECHAT_APP_ID: String = "YOUR_WECHAT_APP_ID"
}
