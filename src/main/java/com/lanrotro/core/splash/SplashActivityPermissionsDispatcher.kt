/*
 * Runs SplashActivity's initWithPermission only once three runtime permissions are held: the check
 * function calls it at once, or asks the system under request code 0. The activity must forward
 * its permission callback to the result handler, which then runs initWithPermission or reports
 * never-ask-again or denied.
 */
@file:JvmName("SplashActivityPermissionsDispatcher")

package com.lanrotro.core.splash

import androidx.core.app.ActivityCompat

import permissions.dispatcher.PermissionUtils

private const val REQUEST_INITWITHPERMISSION = 0

private val PERMISSION_INITWITHPERMISSION = arrayOf("android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION")

fun SplashActivity.initWithPermissionWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_INITWITHPERMISSION)) {
        initWithPermission()
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_INITWITHPERMISSION, REQUEST_INITWITHPERMISSION)
    }
}

fun SplashActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        // verifyPermissions requires every grant result to be granted; callbacks with any other
        // request code are ignored.
        REQUEST_INITWITHPERMISSION -> if (PermissionUtils.verifyPermissions(*grantResults)) {
            initWithPermission()
        } else {
            // No rationale to show after a refusal is read as the user having chosen never to be
            // asked again.
            if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_INITWITHPERMISSION)) {
                onPermissionNeverAskAgain()
            } else {
                onPermissionDenied()
            }
        }
    }
}
