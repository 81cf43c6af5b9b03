/*
 * Reads this app's package name, version code and version name from its own PackageInfo.
 */
package com.lanrotro.basicmodule.utils

import androidx.core.content.pm.PackageInfoCompat
import com.lanrotro.basicmodule.base.app.BaseApplication

object VersionUtils {

    fun getPackName(): String = BaseApplication.instance.packageName

    /**
     * The long version code is cut to an Int, which drops the high major-version bits.
     */
    fun getVersionCode(): Int = PackageInfoCompat.getLongVersionCode(packageInfo()).toInt()

    fun getVersionName(): String = packageInfo().versionName ?: ""

    private fun packageInfo() = BaseApplication.instance.packageManager.getPackageInfo(getPackName(), 0)
}
