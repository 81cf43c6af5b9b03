package com.lanrotro.basicmodule.widgets.dialog.share

import com.lanrotro.basicmodule.db.user.SpUser

/**
 * inviteCode and userId are read from the signed-in user each time url is read.
 */
enum class ShareType(val id: Int, private val link: () -> String) {
    InviteFriend(1, { "http://www.app-share.example/static/kxzh/invite/index.html?inviteCode=${SpUser.getUserInfo().inviteCode}" }),
    GiveCard(2, { "http://www.app-share.example/static/kxzh/giveCard/index.html?recordId=%s&cardId=%s" }),
    AskForCard(3, { "http://www.app-share.example/static/kxzh/askCard/index.html?cardId=%s&accountId=${SpUser.getUserInfo().userId}" });

    val url: String get() = link()
}
