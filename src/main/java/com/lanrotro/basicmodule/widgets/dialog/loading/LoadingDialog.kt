/*
 * Plain Dialog in DialogStyle whose whole content is an indeterminate ProgressBar. Back still
 * cancels it, and only outside touches are ignored.
 */
package com.lanrotro.basicmodule.widgets.dialog.loading

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar
import com.lanrotro.basicmodule.R

/**
 * 加载中的转圈对话框，点外部不会关闭。
 */
class LoadingDialog(context: Context) : Dialog(context, R.style.DialogStyle) {

    init {
        setContentView(ProgressBar(context))
        setCanceledOnTouchOutside(false)
    }
}
