/*
 * Provides a lighter base screen that sets its layout and runs the IPrepareView hooks in the same
 * order as BaseActivity. It has no loading dialog, event bus, toolbar, status bar, orientation
 * lock or screenshot handling.
 */
package com.lanrotro.basicmodule.base

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

abstract class BaseSimpleActivity : AppCompatActivity(), IPrepareView {

    val TAG = "${javaClass.simpleName}\n"

    open fun setupPresenterOrViewModel() {}
    open fun initBaseResponseListener() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentViews()
        initSuperData()
        setupPresenterOrViewModel()
        initView()
        initListener()
        initBaseResponseListener()
        initResponseListener()
        initData()
    }

    open fun setContentViews() {
        setContentView(getLayout())
    }
}
