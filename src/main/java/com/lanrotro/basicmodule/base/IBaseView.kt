package com.lanrotro.basicmodule.base

import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes

/**
 * What every screen offers its helpers: a loading dialog, toasts and trimmed text.
 */
interface IBaseView {

    fun showLoading()

    fun showLoading(msg: String)

    fun hideLoading()

    fun showToast(msg: String, duration: Int = Toast.LENGTH_SHORT)

    fun showToast(@StringRes msg: Int, duration: Int = Toast.LENGTH_SHORT)

    fun <T : TextView> getString(t: T): String
}
