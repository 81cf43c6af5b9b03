package com.lanrotro.basicmodule.utils

import android.app.Application
import android.os.Looper
import android.util.Log

/**
 * Keeps the app alive after an uncaught exception. A crash on the main thread goes to the main
 * handler and the main looper is started again; a crash on any other thread goes to the uncaught
 * handler.
 */
class NeverCrash private constructor() {

    private var debugMode = false
    private var mainCrashHandler: ((Thread, Throwable) -> Unit)? = null
    private var uncaughtCrashHandler: ((Thread, Throwable) -> Unit)? = null

    fun setDebugMode(debugMode: Boolean): NeverCrash = apply { this.debugMode = debugMode }

    fun setMainCrashHandler(handler: (Thread, Throwable) -> Unit): NeverCrash =
        apply { mainCrashHandler = handler }

    fun setUncaughtCrashHandler(handler: (Thread, Throwable) -> Unit): NeverCrash =
        apply { uncaughtCrashHandler = handler }

    fun register(application: Application) {
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            if (debugMode) Log.e(TAG, "uncaught exception in ${thread.name}", e)
            if (thread === Looper.getMainLooper().thread) {
                mainCrashHandler?.invoke(thread, e)
                // The crash ended the main loop; loop again so the app keeps running.
                while (true) {
                    try {
                        Looper.loop()
                    } catch (e2: Throwable) {
                        if (debugMode) Log.e(TAG, "main thread exception", e2)
                        mainCrashHandler?.invoke(thread, e2)
                    }
                }
            } else {
                uncaughtCrashHandler?.invoke(thread, e)
            }
        }
    }

    companion object {
        private const val TAG = "NeverCrash"
        private val instance = NeverCrash()

        @JvmStatic
        fun getInstance(): NeverCrash = instance
    }
}
