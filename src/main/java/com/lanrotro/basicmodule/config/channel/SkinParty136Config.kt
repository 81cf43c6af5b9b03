package com.lanrotro.basicmodule.config.channel

import com.lanrotro.basicmodule.R
import com.lanrotro.basicmodule.config.Config

// 136皮肤
class SkinParty136Config : Config() {

    override val LOGO_RES_ID: Int = R.mipmap.ic_launcher

    override val SHARE_PIC_RES_ID: Int = R.mipmap.ic_share

    override val PRIVACY_POLICY_URL: String = "http://www.app-host.example/static/html/privacy/skin_party_136.html"

    override val USER_AGREEMENT_URL: String = "http://www.app-host.example/static/html/agreement/skin_party_136.html"

    // The WeChat share option and binding row show only when this is set.
    override val WECHAT_APP_ID: String = "YOUR_WECHAT_APP_ID"
}
