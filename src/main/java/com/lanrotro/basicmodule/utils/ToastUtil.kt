/*
 * Both overloads end in the String version, so a resource id whose string is empty shows nothing
 * either.
 */
package com.lanrotro.basicmodule.utils

import android.widget.Toast
import androidx.annotation.StringRes

/**
 * Toasts through the toast library; empty messages show nothing.
 */
object ToastUtil {

    fun showToast(msg: String?, duration: Int = Toast.LENGTH_SHORT) {
        if (!msg.isNullOrEmpty()) com.lanrotro.toast.ToastUtil.show(msg, duration)
    }

    fun showToast(@StringRes msg: Int, duration: Int = Toast.LENGTH_SHORT) {
        showToast(StringHelper.getString(msg), duration)
    }
}
