package com.lanrotro.basicmodule.widgets.dialog.share

import com.lanrotro.basicmodule.db.user.SpUser

/**
 * inviteCode and userId are read once when the enum loads, so later user changes never reach url.
 */
enum class ShareType(val id: Int, val url: String) {
    InviteFriend(1, "http://www.app-share.example/static/kxzh/invite/index.html?inviteCode=${SpUser.getUserInfo().inviteCode}"),
    GiveCard(2, "http://www.app-share.example/static/kxzh/giveCard/index.html?recordId=%s&cardId=%s"),
    AskForCard(3, "http://www.app-share.example/static/kxzh/askCard/index.html?cardId=%s&accountId=${SpUser.getUserInfo().userId}")
}
