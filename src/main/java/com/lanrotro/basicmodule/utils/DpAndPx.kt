/*
 * Converts between dp, sp and px using display density or scaled density. Some variants take a
 * Context, others use the application instance, and dp2px uses the system resources. Every result
 * is rounded to an Int by adding 0.5 and truncating.
 */
package com.lanrotro.basicmodule.utils

import android.content.Context
import android.content.res.Resources
import com.lanrotro.basicmodule.base.app.BaseApplication

/**
 * 描述 DP, PX, SP之间转换
 */

object DpAndPx {

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 sp
     */
    fun px2sp(pxValue: Float): Int {
        //获取屏幕密度，
        val fontScale = BaseApplication.getInstance().resources.displayMetrics.scaledDensity
        // Adding 0.5 before toInt rounds positive values to nearest; for example 27 px at scale
        // 2.0 gives 13.5 + 0.5 = 14.
        return (pxValue / fontScale + 0.5f).toInt()
    }

    /**
     * 根据手机的分辨率从 sp(像素) 的单位 转成为 px
     */
    fun sp2px(spValue: Float): Int {
        val fontScale = BaseApplication.getInstance().resources.displayMetrics.scaledDensity
        return (spValue * fontScale + 0.5f).toInt()
    }

    /**
     * @param context
     * @param dpValue dp
     */
    @JvmStatic
    fun dip2px(context: Context, dpValue: Float): Int {
        // This overload reads density from the given context rather than the application.
        val scale = context.resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * @param pxValue px
     */
    fun px2dip(context: Context, pxValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (pxValue / scale + 0.5f).toInt()
    }

    @JvmStatic
    fun dip2px(dpValue: Float): Int {
        // Same as the context overload, but it needs the application instance to be set up.
        val scale = BaseApplication.getInstance().resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    fun px2dip(pxValue: Float): Int {
        val scale = BaseApplication.getInstance().resources.displayMetrics.density
        return (pxValue / scale + 0.5f).toInt()
    }


    /**
     *
     * @param dipValue dp
     * @return 手机像素
     */
    fun dp2px(dipValue: Float): Int {
        // Resources.getSystem() gives system-wide metrics, which can differ from an app or
        // activity whose configuration was overridden.
        val metrics = Resources.getSystem().displayMetrics
        return (dipValue * metrics.density + 0.5f).toInt()
    }
}
