package com.lanrotro.basicmodule.widgets.dialog

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/**
 * Shows a DialogFragment through the host's FragmentManager. The commit allows state loss, so a
 * dialog asked for after onSaveInstanceState (e.g. from an ad or network callback) still shows.
 */
object DialogHelper {

    @JvmStatic
    fun show(dialog: DialogFragment, activity: FragmentActivity) {
        show(dialog, activity.supportFragmentManager)
    }

    @JvmStatic
    fun show(dialog: DialogFragment, fragment: Fragment) {
        show(dialog, fragment.childFragmentManager)
    }

    private fun show(dialog: DialogFragment, manager: FragmentManager) {
        if (manager.isDestroyed || dialog.isAdded) return
        manager.beginTransaction().add(dialog, dialog.javaClass.simpleName).commitAllowingStateLoss()
    }
}
