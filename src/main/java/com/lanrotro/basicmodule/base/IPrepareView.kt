package com.lanrotro.basicmodule.base

/**
 * The set-up hooks a screen runs, in this order: initSuperData, initView, initListener,
 * initResponseListener, initData.
 */
interface IPrepareView {

    fun getLayout(): Int

    fun initEventBus()

    /**
     * Screens with @Subscribe methods return true.
     */
    fun useEventBus(): Boolean = false

    fun initSuperData()

    fun initView()

    fun initListener()

    fun initResponseListener()

    fun initData()
}
