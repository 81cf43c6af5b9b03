/*
 * Keeps a live list of activities in creation order: each is appended in onActivityCreated and
 * removed in onActivityDestroyed. The last element is the most recently created activity that is
 * still alive. getActivityList hands out this same list.
 */
package com.lanrotro.basicmodule.base.app

import android.app.Activity
import android.app.Application
import android.os.Bundle

import java.util.LinkedList

class MyActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    /**
     * Activity列表
     */
    internal var list = LinkedList<Activity>()

    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
        if (activity != null)
            list.add(activity)
    }

    override fun onActivityStarted(activity: Activity?) {
    }

    override fun onActivityResumed(activity: Activity?) {
    }

    override fun onActivityPaused(activity: Activity?) {
    }

    override fun onActivityStopped(activity: Activity?) {
    }

    override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {
    }

    override fun onActivityDestroyed(activity: Activity?) {
        if (activity != null)
            list.remove(activity)
    }

    /**
     * 获取activity列表
     */
    fun getActivityList(): LinkedList<Activity> {
        return list
    }

    /**
     * 获取当前的Activity
     */
    fun getCurrentActivity(): Activity {
        // Throws NoSuchElementException when no activity is alive. "Current" means the most
        // recently created activity, not the resumed one.
        return list.last
    }

    /**
     * 关闭APP
     */
    fun exitApp() {
        // finish() only schedules destruction, and removal happens later in onActivityDestroyed.
        // So the list is not changed while this loop walks it.
        for (item in list) {
            item.finish()
        }
    }


}
