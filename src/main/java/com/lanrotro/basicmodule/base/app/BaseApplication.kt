package com.lanrotro.basicmodule.base.app

import android.app.Activity
import android.app.Application
import android.content.Context
import java.util.LinkedList

/**
 * The application named in the manifest. It keeps the list of live activities and starts the
 * libraries through ApplicationHelper.
 */
open class BaseApplication : Application() {

    private val activityLifecycleCallbacks = MyActivityLifecycleCallbacks()

    val activityList: LinkedList<Activity>
        get() = activityLifecycleCallbacks.getActivityList()

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        ApplicationHelper.initAttachBaseContext(base)
    }

    override fun onCreate() {
        super.onCreate()
        // Set first: the helpers started by initApplication read it.
        instance = this
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
        ApplicationHelper.initApplication(this)
    }

    /**
     * Finishes every live activity.
     */
    fun exitApp() {
        activityLifecycleCallbacks.exitApp()
    }

    companion object {
        // Read both as BaseApplication.instance and as BaseApplication.getInstance().
        @get:JvmName("instanceRef")
        lateinit var instance: BaseApplication
            private set

        @JvmStatic
        fun getInstance(): BaseApplication = instance
    }
}
