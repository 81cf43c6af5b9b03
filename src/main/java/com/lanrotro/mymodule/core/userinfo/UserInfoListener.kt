/*
 * Handles taps on the user info screen and picks the action by view id. A tap on the WeChat row
 * starts WeChat authorization only while the user is unbound, then hands the returned id, name and
 * icon to the activity's view model. The activity observes the result of that call through
 * bindWechatResult. Account deletion needs two confirming dialogs before viewModel.logout runs,
 * while sign-out needs one before activity.signOut.
 */
package com.lanrotro.mymodule.core.userinfo

import android.view.View
import com.lanrotro.basicmodule.db.user.SpUser
import com.lanrotro.basicmodule.listener.OnFastClickListener
import com.lanrotro.basicmodule.utils.meta.MetaDataPlug
import com.lanrotro.basicmodule.widgets.dialog.DialogHelper
import com.lanrotro.basicmodule.widgets.dialog.common.CommonDialog
import com.lanrotro.mymodule.R
import com.lanrotro.umeng.login.ThreePlatformAuthListener
import com.lanrotro.umeng.login.ThreePlatformUserInfoEntity
import com.lanrotro.umeng.login.UmThreePlatformAuthManager

/**
 * Keeps the activity to reach its view model, showToast and signOut.
 */
class UserInfoListener(var activity: UserInfoActivity) : OnFastClickListener() {
    override fun onViewClick(view: View) {
        when (view.id) {
            R.id.fl_nickname -> {
            }

            R.id.fl_phone -> {
            }

            R.id.fl_wechat -> {
                // A user who is already bound gets a toast instead of a second authorization.
                if (!SpUser.getUserInfo().isBindWechat) {
                    UmThreePlatformAuthManager(activity).wechatLogin(object : ThreePlatformAuthListener {
                        // Only a completed authorization reaches the view model; on cancel or
                        // error no call is made and the binding state stays unchanged.
                        override fun onAuthComplete(entity: ThreePlatformUserInfoEntity) {
                            activity.viewModel.bindWechat(entity.id, entity.name, entity.iconUrl)
                        }

                        override fun onAuthCancel() {
                        }

                        override fun onAuthError() {
                        }
                    })
                } else {
                    activity.showToast("您已绑定微信")
                }
            }

            R.id.tv_logout -> {
                // The first dialog asks whether to give up the account; its positive button only
                // opens the second dialog.
                DialogHelper.show(
                    CommonDialog()
                        .setTipsText("温馨提示")
                        .setContentText(
                            "您确定不要这个账号了吗？\n" +
                                    ",,Ծ‸Ծ,,")
                        .setNegativeBg(R.mipmap.bt_hui_s)
                        .setOnPositiveClickListener {
                            // The second dialog names the app twice through
                            // MetaDataPlug.getAppName and warns that all data will be cleared.
                            // Confirming calls logout, whose result makes the activity clear its
                            // stores and exit.
                            DialogHelper.show(CommonDialog()
                                .setTipsText("温馨提示")
                                .setContentText("""
                                    注销账号之后，您的信息都将被清空，${MetaDataPlug.getAppName(activity)}不会再保存关于您的一切信息。您下次再打开${MetaDataPlug.getAppName(activity)}APP的时候将是一个全新的账号，请确认无误之后在注销账号
                                        """.trimIndent())
                                .setNegativeBg(R.mipmap.bt_hui_s)
                                .setPositiveText("确认注销")
                                .setOnPositiveClickListener{
                                    activity.viewModel.logout()
                                }, activity)
                        }
                    , activity)
            }

            R.id.tv_sign_out -> {
                // Sign-out confirms once, then calls activity.signOut, which clears SpUser and
                // finishes locally instead of going through the view model as deletion does.
                DialogHelper.show(CommonDialog()
                    .setTipsText("温馨提示")
                    .setContentText("是否确定退出登录")
                    .setNegativeText("我在想想")
                    .setPositiveText("确认")
                    .setOnPositiveClickListener {
                        activity.signOut()
                    }, activity)
            }
        }
    }
}
