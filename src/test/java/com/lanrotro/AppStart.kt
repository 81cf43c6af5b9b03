package com.lanrotro

import android.content.pm.PackageManager
import com.lanrotro.AppHarness.dialogs
import com.lanrotro.AppHarness.screen
import com.lanrotro.AppHarness.waitFor
import com.lanrotro.basicmodule.widgets.dialog.disclaimer.DisclaimerDialog
import com.lanrotro.core.main.MainActivity
import com.lanrotro.core.splash.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The start command (see README): boots the app from its manifest (BaseApplication, then the launcher SplashActivity) against
 * the backend replacement, acts as a new user and prints each screen with its visible texts until the main screen shows its
 * index tab. Not part of the test suite: `mvn -q test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class AppStart {

    @Test
    fun start() {
        println("backend replacement at " + AppHarness.backend.let { System.getProperty("app.backend") })
        val splash = AppHarness.launch(SplashActivity::class.java).get()
        waitFor { dialogs(splash).isNotEmpty() }
        println("== " + screen(splash))
        AppHarness.click(dialogs(splash).filterIsInstance<DisclaimerDialog>().single().dialog!!.window!!.decorView, "同意")
        println("(the user taps 同意)")
        shadowOf(splash).lastRequestedPermission?.let { request ->
            println("== permission request: " + request.requestedPermissions.joinToString())
            shadowOf(splash.application).grantPermissions(*request.requestedPermissions)
            splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
            println("(the user allows)")
        }
        waitFor(20) { splash.isFinishing }
        println("== " + screen(splash) + " (splash ad shown and dismissed, splash finishing)")
        val main = AppHarness.next(splash)!!.get() as MainActivity
        waitFor { screen(main).contains("召唤") }
        println("== " + screen(main))
    }
}
