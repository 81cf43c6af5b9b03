/*
 * Tests the My tab by hosting MyFragment in a plain FragmentActivity. The test first checks the
 * signed-out text, then signs in through LoginHelper. It waits until the nickname changes and
 * compares name, luck and card total with the backend's record for the stored user id. It then
 * adds luck and waits for the tab to show the new value.
 */
package com.lanrotro.mymodule

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lanrotro.AppHarness
import com.lanrotro.AppHarness.waitFor
import com.lanrotro.basicmodule.db.user.SpUser
import com.lanrotro.basicmodule.happy_call.lolgin.LoginHelper
import com.lanrotro.basicmodule.happy_call.lucky_value.LuckValueHelper
import com.lanrotro.mymodule.core.my.MyFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MyTabTest {

    /** Job 11: the My tab shows the backend user after LoginStatusEvent and its new luck after CardEvent. */
    @Test
    fun myTabShowsTheSignedInUserAndRefreshes() {
        val host = AppHarness.launch(FragmentActivity::class.java).get()
        // commitNow attaches the fragment synchronously, so its views exist for the lookups below.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, MyFragment.newInstance()).commitNow()
        fun text(id: Int) = host.findViewById<TextView>(id).text.toString()
        assertEquals("未登录，请点击登录", text(R.id.tv_nickname))

        LoginHelper.login(host) // saves the user and posts LoginStatusEvent(true)
        assertTrue(waitFor { SpUser.checkLogin() && text(R.id.tv_nickname) != "未登录，请点击登录" })
        val user = AppHarness.backend.user(SpUser.getUserInfo().userId)!!
        assertEquals(user.name, text(R.id.tv_nickname))
        assertEquals("幸运值：${user.luck}", text(R.id.tv_lucky_value))
        // The card count shown is the sum over every entry in the backend user's cards list.
        assertEquals("${user.cards.sum()}", text(R.id.tv_my_card_num))

        val luck = user.luck + 3
        LuckValueHelper.addLuckValue(3, host) {} // posts CardEvent once the backend has added it
        assertTrue(waitFor { text(R.id.tv_lucky_value) == "幸运值：$luck" })
        // user is the backend's own record, so the test expects the added 3 to appear in it as
        // well as on screen.
        assertEquals(luck, user.luck)
    }
}
