/*
 * Handles clicks on the treasure page's header images. Each action needs a logged-in user; without
 * one, the login dialog is shown on the owning fragment instead. The dice and turntable screens
 * start only while the fragment still has a context. The invite button goes through the router
 * path rather than a direct activity start.
 */
package com.lanrotro.treasuremodule.core.treasure

import android.view.View

import com.lanrotro.basicmodule.db.user.SpUser
import com.lanrotro.basicmodule.happy_call.lolgin.LoginHelper
import com.lanrotro.basicmodule.listener.OnFastClickListener
import com.lanrotro.basicmodule.router.RouterHelper
import com.lanrotro.basicmodule.router.RouterPaths
import com.lanrotro.treasuremodule.R
import com.lanrotro.treasuremodule.core.dice.RectangularRingDiceActivity
import com.lanrotro.treasuremodule.core.turntable.TurntableActivity

/**
 * 头部视图点击监听器
 *
 * @param fragment 所属页面
 */
class TreasureListener(var fragment: TreasureFragment) : OnFastClickListener() {

    override fun onViewClick(view: View) {
        if (SpUser.checkLogin()) {
            when (view.id) {
                R.id.iv_nine_call -> {
                    fragment.context?.let { RectangularRingDiceActivity.start(it) }
                }
                R.id.iv_luck_wheel -> fragment.context?.let { TurntableActivity.start(it) }
                R.id.iv_invite_friend -> RouterHelper.start(RouterPaths.INVITE_FRIEND_PATH)
            }
        }else{
            LoginHelper.showLoginDialog(fragment)
        }
    }
}
