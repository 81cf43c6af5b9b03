/*
 * Gets the user logged in on this device. loginDialog builds a CommonDialog whose positive button
 * runs login for the host activity. The two showLoginDialog overloads differ only in which
 * FragmentManager DialogHelper commits to: the activity's own, or the fragment's child manager.
 * login always works through the activity-scoped LoginViewModel and acts on the user it returns.
 */
package com.lanrotro.basicmodule.happy_call.lolgin

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.lanrotro.basicmodule.R
import com.lanrotro.basicmodule.db.user.SpUser
import com.lanrotro.basicmodule.event.EventBusHelper
import com.lanrotro.basicmodule.event.LoginStatusEvent
import com.lanrotro.basicmodule.utils.ToastUtil
import com.lanrotro.basicmodule.widgets.dialog.DialogHelper
import com.lanrotro.basicmodule.widgets.dialog.common.CommonDialog

object LoginHelper {

    /**
     * Logs in by this device (LoginViewModel); a user with an id is saved and LoginStatusEvent(true)
     * is posted, otherwise the network error is shown.
     */
    @JvmStatic
    fun login(activity: FragmentActivity) {
        ViewModelProvider(activity)[LoginViewModel::class.java].login { userInfo ->
            if (userInfo.userId.isNotEmpty()) {
                // The user is saved before the event is posted, so a listener that reads SpUser on
                // LoginStatusEvent already finds the new user.
                SpUser.saveUserInfo(userInfo)
                EventBusHelper.post(LoginStatusEvent(true))
            } else {
                ToastUtil.showToast(R.string.error_network)
            }
        }
    }

    @JvmStatic
    fun showLoginDialog(activity: FragmentActivity) {
        DialogHelper.show(loginDialog(activity), activity)
    }

    @JvmStatic
    fun showLoginDialog(fragment: Fragment) {
        DialogHelper.show(loginDialog(fragment.requireActivity()), fragment)
    }

    /**
     * A new dialog is built on each show, so its listener holds the activity it was shown from.
     */
    private fun loginDialog(activity: FragmentActivity): CommonDialog = CommonDialog()
        .setTipsText("温馨提示")
        .setContentText("登录后才能使用此功能，是否立即登录？")
        .setPositiveText("立即登录")
        .setNegativeText("暂不登录")
        .closeInfoFlowAd()
        .setCanBack()
        .setOnPositiveClickListener(object : CommonDialog.OnPositiveClickListener {
            override fun onClick() {
                login(activity)
            }
        })
}
