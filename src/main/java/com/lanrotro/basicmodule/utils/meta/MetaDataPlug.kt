package com.lanrotro.basicmodule.utils.meta

import android.content.Context

object MetaDataPlug {

    /**
     * The app's label from the manifest.
     */
    fun getAppName(context: Context): String =
        context.applicationInfo.loadLabel(context.packageManager).toString()
}
