/*
 * Decides whether the permission explanation dialogs should be shown. Each save stores the current
 * time formatted to a period, and each check compares that text with the current period, so a
 * dialog appears again once the period changes. The period is a day, or an hour for two channels.
 * A separate flag, never reset by date, records that the system location prompt has been shown.
 */
package com.lanrotro.basicmodule.db.permission

import android.text.TextUtils
import com.lanrotro.basicmodule.utils.AppStoreHelper
import com.lanrotro.basicmodule.utils.ChannelHelper
import com.lanrotro.basicmodule.utils.DateUtil
import com.lanrotro.basicmodule.utils.SharedPreferencesUtil
import java.util.Date

object SpPermission {
    private val PERMISSION_TIME = "PERMISSION_TIME"//是否显示普通权限提示的那个dialog
    private val PERMISSION_LOCATION_TIME = "PERMISSION_LOCATION_TIME"//是否显示定位权限时提示宣传的dialog
    private val IS_SHOW_ORIGIN_LOCATION_PERMISSION = "IS_SHOW_ORIGIN_LOCATION_PERMISSION"//是否已经显示过原生的定位权限弹窗
    /**
     * The format sets the period length. With "yyyyMMdd", a dialog saved at 20:00 stays hidden
     * until midnight; with "yyyyMMddHH" it stays hidden until the next full hour.
     */
    private var format = "yyyyMMdd"

    /**
     * Runs once, on first access to the object, so the channel is read only once for the whole
     * process.
     */
    init {
        //判断当前渠道是否为快手或android
        if (TextUtils.equals("kuaishou", ChannelHelper.getChannel()) || TextUtils.equals(
                "android",
                ChannelHelper.getChannel()
            )
        ) {
            //修改为每小时显示一次
            format = "yyyyMMddHH"
        }
    }

    //记录当前显示权限提示的时间
    fun saveShowPermissionTime() {
        SharedPreferencesUtil.getInstance().setString(PERMISSION_TIME, DateUtil.format(format, Date()))
    }

    //获取显示权限提示的时间
    private fun getShowPermissionTime(): String {
        return SharedPreferencesUtil.getInstance().getString(PERMISSION_TIME, "")
    }

    //是否显示权限说明
    fun isShowPermission(): Boolean {
        //应用商店渠道不显示权限弹窗
        if (AppStoreHelper.isAppStore()) return false
        // The values are compared as plain text. A value saved during one hour under the hourly
        // format differs from the text for the next hour, so the check returns true again.
        return getShowPermissionTime() != DateUtil.format(format, Date())
    }

    //记录当前显示定位权限宣传dialog的时间
    fun saveShowLocationPermissionTime() {
        SharedPreferencesUtil.getInstance().setString(PERMISSION_LOCATION_TIME, DateUtil.format(format, Date()))
    }

    //获取定位权限宣传时间
    private fun getShowLocationPermissionTime(): String {
        return SharedPreferencesUtil.getInstance().getString(PERMISSION_LOCATION_TIME, "")
    }

    //是否显示定位权限说明
    fun isShowLocationPermission(): Boolean {
        // Unlike isShowPermission, this check has no app-store exclusion.
        return getShowLocationPermissionTime() != DateUtil.format(format, Date())
    }

    //记录显示了系统的定位权限弹窗
    @JvmStatic
    fun saveIsShowOriginLocationPermission() {
        // Not tied to a date, so once set this flag stays true. clear leaves it in place.
        SharedPreferencesUtil.getInstance().setBoolean(IS_SHOW_ORIGIN_LOCATION_PERMISSION, true)
    }

    //当前是否已经显示过定位权限系统弹窗
    @JvmStatic
    fun isShowOriginLocationPermission(): Boolean {
        return SharedPreferencesUtil.getInstance().getBoolean(IS_SHOW_ORIGIN_LOCATION_PERMISSION, false)
    }

    /**
     * Only the general dialog stamp is removed. The location dialog stamp and the system prompt
     * flag both survive.
     */
    fun clear() {
        SharedPreferencesUtil.getInstance().remove(PERMISSION_TIME)
    }

}
