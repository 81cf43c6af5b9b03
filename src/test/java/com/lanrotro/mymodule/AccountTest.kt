/*
 * Exercises the account actions of UserInfoActivity against the harness backend: binding WeChat,
 * signing out and cancelling the account. Each test signs in, launches the activity, clicks
 * buttons by their visible text, and answers confirmation dialogs through confirm().
 */
package com.lanrotro.mymodule

import android.view.View
import android.widget.TextView
import com.lanrotro.AppHarness
import com.lanrotro.AppHarness.click
import com.lanrotro.AppHarness.dialogs
import com.lanrotro.AppHarness.waitFor
import com.lanrotro.basicmodule.db.user.SpUser
import com.lanrotro.basicmodule.utils.device_id.DeviceUtils
import com.lanrotro.mymodule.core.userinfo.UserInfoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Job 12: bind WeChat, sign out, cancel the account (UserInfoActivity). */
@RunWith(RobolectricTestRunner::class)
class AccountTest {

    /**
     * Polls until an open dialog contains a view with the button text, then clicks it; a dialog
     * shown only after the previous step still gets found.
     */
    private fun confirm(activity: UserInfoActivity, button: String) {
        // Evaluated again on each poll; it takes the first dialog whose texts include the button.
        fun root() = dialogs(activity).map { it.dialog!!.window!!.decorView }.firstOrNull { button in AppHarness.texts(it) }
        assertTrue(waitFor { root() != null })
        click(root()!!, button)
    }

    @Test
    fun bindWechatThenSignOut() {
        val uid = AppHarness.signIn().userId
        val activity = AppHarness.launch(UserInfoActivity::class.java).get()
        val wechat = activity.findViewById<TextView>(R.id.tv_wechat)
        assertEquals(uid, activity.findViewById<TextView>(R.id.tv_user_id).text.toString())
        assertEquals("未绑定", wechat.text.toString())

        assertTrue(activity.findViewById<View>(R.id.fl_wechat).isShown) // the channel config names a WeChat app
        activity.findViewById<View>(R.id.fl_wechat).performClick()
        assertTrue(waitFor { wechat.text.toString() == "已绑定" })
        val user = AppHarness.backend.user(uid)!!
        // The backend stores the openid as "wx_" followed by the device id, so the binding depends
        // on this device.
        assertEquals("wx_" + DeviceUtils.deviceId, user.openid)
        assertEquals(user.name, activity.findViewById<TextView>(R.id.tv_nickname).text.toString())
        assertTrue(SpUser.getUserInfo().isBindWechat)
        AppHarness.idle(600)
        activity.findViewById<View>(R.id.fl_wechat).performClick()
        // Once bound, a second click only shows a toast.
        assertEquals("您已绑定微信", ShadowToast.getTextOfLatestToast())

        click(activity.window.decorView, "退出登录")
        confirm(activity, "确认")
        assertFalse(SpUser.checkLogin())
        assertTrue(activity.isFinishing)
        assertNotNull(AppHarness.backend.user(uid)) // signing out keeps the account
    }

    @Test
    fun cancelAccountRemovesTheBackendUser() {
        val uid = AppHarness.signIn().userId
        val activity = AppHarness.launch(UserInfoActivity::class.java).get()
        click(activity.window.decorView, "注销账号")
        confirm(activity, "确定")
        // After the first confirmation the backend user still exists; only the second confirmation
        // removes it.
        assertNotNull(AppHarness.backend.user(uid))
        confirm(activity, "确认注销")
        // Finishing is awaited because it may come after the cancellation request rather than
        // right after the click.
        assertTrue(waitFor { activity.isFinishing })
        assertNull(AppHarness.backend.user(uid))
        assertFalse(SpUser.checkLogin())
    }
}
