/*
 * Sends each click on the profile page to its destination by view id, in onViewClick, which is
 * overridden from OnFastClickListener. Most targets need a login: when SpUser.checkLogin() is
 * false, the click opens the login dialog on the owning fragment through LoginHelper and does not
 * navigate. Customer service and about-us have no login check. Activities start with the
 * fragment's context, and a null context drops the click. Sign-in and invite-friend never read the
 * context.
 */
package com.lanrotro.mymodule.core.my

import android.view.View

import com.lanrotro.basicmodule.db.user.SpUser
import com.lanrotro.basicmodule.happy_call.lolgin.LoginHelper
import com.lanrotro.basicmodule.listener.OnFastClickListener
import com.lanrotro.basicmodule.router.RouterHelper
import com.lanrotro.basicmodule.router.RouterPaths
import com.lanrotro.basicmodule.widgets.dialog.DialogHelper
import com.lanrotro.basicmodule.widgets.dialog.signin.SignInDialog
import com.lanrotro.mymodule.R
import com.lanrotro.mymodule.core.about_us.AboutUsActivity
import com.lanrotro.mymodule.core.customer_service.HelpActivity
import com.lanrotro.mymodule.core.exchange_record.ExchangeRecordActivity
import com.lanrotro.mymodule.core.feedback.FeedbackActivity
import com.lanrotro.mymodule.core.my_card_bag.MyCardBagActivity
import com.lanrotro.mymodule.core.userinfo.UserInfoActivity

class MyListener(private val fragment: MyFragment) : OnFastClickListener() {

    override fun onViewClick(v: View) {
        when (v.id) {
            // The avatar, nickname and edit icon share one branch. A logged-in user gets the
            // user-info screen, and anyone else gets the login dialog.
            R.id.iv_head, R.id.tv_nickname, R.id.iv_edit -> {
                // The context check comes before the login check, so a detached fragment neither
                // navigates nor prompts for login.
                fragment.context?.let {
                    if (SpUser.checkLogin()) {
                        UserInfoActivity.start(it)
                    } else {
                        login(fragment)
                    }
                }
            }
            //我的卡
            R.id.cl_my_card_bag -> {
                fragment.context?.let {
                    if (SpUser.checkLogin()) {
                        MyCardBagActivity.start(it)
                    } else {
                        login(fragment)
                    }
                }
            }

            //合成记录
            R.id.iv_synthesis_record -> {
                fragment.context?.let {
                    if (SpUser.checkLogin()) {
                        ExchangeRecordActivity.start(it)
                    } else {
                        login(fragment)
                    }
                }
            }

            //签到
            R.id.iv_sign_in -> {
                // Sign-in needs no context, because the dialog is shown through DialogHelper with
                // the fragment as its host.
                if (SpUser.checkLogin()) {
                    DialogHelper.show(SignInDialog(), fragment)
                } else {
                    login(fragment)
                }
            }

            //邀请好友
            R.id.iv_invite_friend -> {
                if (SpUser.checkLogin()) {
                    // Invite-friend navigates by router path, not by an Activity class, so no
                    // context is read here.
                    RouterHelper.start(RouterPaths.INVITE_FRIEND_PATH)
                } else {
                    login(fragment)
                }
            }

            //客服与帮助
            R.id.iv_contact_customer_service -> {
                fragment.context?.let {
                    HelpActivity.start(it)
                }
            }

            //意见反馈
            R.id.iv_feedback -> {
                // Here the login check comes first, so a logged-out click opens the login dialog
                // even when the fragment has no context.
                if (SpUser.checkLogin()) {
                    fragment.context?.let {
                        FeedbackActivity.start(it)
                    }
                } else {
                    login(fragment)
                }
            }

            //关于我们
            R.id.iv_about_us -> {
                fragment.context?.let {
                    AboutUsActivity.start(it)
                }
            }

        }
    }

    /**
     * The parameter shadows the constructor's fragment, and every call in this class passes that
     * same fragment.
     */
    private fun login(fragment: MyFragment) {
        LoginHelper.showLoginDialog(fragment)
    }

}
