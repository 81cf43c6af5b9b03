package com.lanrotro.basicmodule.event

import org.greenrobot.eventbus.EventBus

object EventBusHelper {

    /**
     * An object already registered is skipped, so registering twice does no harm.
     */
    fun register(subscriber: Any) {
        if (!EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().register(subscriber)
    }

    fun unregister(subscriber: Any) {
        if (EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().unregister(subscriber)
    }

    fun post(event: Any) {
        EventBus.getDefault().post(event)
    }
}
