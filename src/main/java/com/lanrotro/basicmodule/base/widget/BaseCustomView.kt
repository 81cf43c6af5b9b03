package com.lanrotro.basicmodule.base.widget

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout

/**
 * A view made from a layout: getLayoutId() is inflated into this view when it is constructed.
 */
abstract class BaseCustomView(context: Context) : FrameLayout(context) {

    abstract fun getLayoutId(): Int

    init {
        LayoutInflater.from(context).inflate(getLayoutId(), this, true)
    }
}
