/*
 * Shows two dialogs by adding them in a FragmentManager transaction with commitAllowingStateLoss,
 * so a call after the state is saved does not throw.
 */
package com.lanrotro.indexmodule.core.util

import androidx.fragment.app.FragmentManager
import com.lanrotro.basicmodule.widgets.dialog.common.CommonDialog
import com.lanrotro.basicmodule.widgets.dialog.signin.SignInDialog

object DialogUtil {

    /**
     * 更换皮肤确认；onConfirm runs on confirm only.
     */
    fun showClockInChangeSkinDialog(fm: FragmentManager, onConfirm: () -> Unit) {
        // onConfirm is wired to the positive click only.
        val dialog = CommonDialog().setContentText("更换皮肤后，打卡进度将清零，确定要更换吗？")
            .setNegativeText("再想想").setPositiveText("确定更换")
            .setOnPositiveClickListener(object : CommonDialog.OnPositiveClickListener {
                override fun onClick() {
                    onConfirm()
                }
            })
        // Added under the tag "change_skin".
        fm.beginTransaction().add(dialog, "change_skin").commitAllowingStateLoss()
    }

    fun showSignInDialog(fm: FragmentManager, listener: SignInDialog.OnListener) {
        fm.beginTransaction().add(SignInDialog().setOnListener(listener), "sign_in").commitAllowingStateLoss()
    }
}
