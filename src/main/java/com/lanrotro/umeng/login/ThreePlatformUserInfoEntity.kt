package com.lanrotro.umeng.login

/** A third-party (WeChat) account: openid, nickname and avatar url. */
data class ThreePlatformUserInfoEntity(val id: String, val name: String, val iconUrl: String)
