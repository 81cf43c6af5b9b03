package com.lanrotro.callmodule

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.lanrotro.AppHarness
import com.lanrotro.AppHarness.dialogs
import com.lanrotro.AppHarness.texts
import com.lanrotro.AppHarness.waitFor
import com.lanrotro.basicmodule.happy_call.addcard.AddCardHelper
import com.lanrotro.basicmodule.widgets.dialog.newcard.NewCardDialog
import com.lanrotro.basicmodule.widgets.dialog.reward.RewardDialog
import com.lanrotro.callmodule.core.call.CallFragment
import com.lanrotro.callmodule.core.normal_call.NormalCallFragment
import com.lanrotro.callmodule.core.super_call.SuperCallFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.util.Random

/** The call tab (CallFragment with its two pages) drawing cards against the backend. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class CallTest {

    private lateinit var host: AppCompatActivity
    private var controller: ActivityController<AppCompatActivity>? = null

    /** Every draw of AddCardHelper lands on [value]. */
    private fun drawsOn(value: Int) {
        AddCardHelper.random = object : Random() {
            override fun nextInt(bound: Int) = value
        }
    }

    @After
    fun drawsAtRandom() {
        AddCardHelper.random = Random()
    }

    /** The call tab as the main pager holds it, and its page of type [T]. */
    private inline fun <reified T : Fragment> callPage(): T {
        controller = AppHarness.launch(AppCompatActivity::class.java)
        host = controller!!.get()
        val call = CallFragment.newInstance()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, call).commitNow()
        waitFor { call.childFragmentManager.fragments.any { it is T && it.view != null } }
        return call.childFragmentManager.fragments.filterIsInstance<T>().single()
    }

    /** Taps 抽卡 on [page], lets the call panel play and the backend answer; returns the dialog shown (its class, then its texts), if any. */
    private fun draw(page: Fragment): List<String> {
        AppHarness.idle(600)
        page.requireView().findViewById<View>(R.id.iv_draw_card).performClick()
        waitFor(5) { dialogs(host).isNotEmpty() }
        val dialog = dialogs(host).singleOrNull() ?: return emptyList()
        val shown = listOf(dialog.javaClass.simpleName) + texts(dialog.dialog!!.window!!.decorView)
        dialog.dialog!!.findViewById<View>(R.id.tv_confirm).performClick()
        AppHarness.idle()
        assertTrue(dialogs(host).isEmpty())
        return shown
    }

    @Test
    fun normalCallDrawsCardsUntilNoTimesLeft() {
        val uid = AppHarness.signIn().userId
        drawsOn(1) // one gold card a draw
        val page = callPage<NormalCallFragment>()
        assertTrue(texts(page.view).contains("剩余次数：5"))

        assertTrue(draw(page).containsAll(listOf(RewardDialog::class.java.simpleName, "金卡×1")))
        assertTrue(texts(page.view).contains("剩余次数：4"))
        backend(uid).let { assertEquals(4, it.normalTimes); assertEquals(1, it.cards[1]) }

        // the user leaves the screen and comes back to a new call tab, which still draws
        controller!!.pause().stop().destroy()
        val again = callPage<NormalCallFragment>()
        repeat(4) { assertTrue(draw(again).contains("金卡×1")) }
        assertTrue(texts(again.view).contains("剩余次数：0"))
        assertEquals(false, again.requireView().findViewById<View>(R.id.iv_draw_card).isSelected)

        // no times left: the message, no panel, no dialog, nothing asked of the backend
        assertTrue(draw(again).isEmpty())
        assertEquals("召唤次数不足，先去增加次数吧~", ShadowToast.getTextOfLatestToast())
        backend(uid).let { assertEquals(0, it.normalTimes); assertEquals(5, it.cards[1]) }
    }

    @Test
    fun luxuryCallDrawsCardsUntilNoTimesLeft() {
        val uid = AppHarness.signIn().userId
        drawsOn(10) // two special cards
        val page = callPage<SuperCallFragment>()
        // the user taps the tab
        var tab = AppHarness.find(host.window.decorView) { it is TextView && it.text == "豪华召唤" }!!
        while (!tab.isClickable) tab = tab.parent as View
        tab.performClick()
        assertTrue(texts(host.window.decorView).toString(), waitFor(3) { texts(page.view).contains("剩余次数：1") })

        val shown = draw(page)
        assertTrue(shown.toString(), shown.containsAll(listOf(NewCardDialog::class.java.simpleName, "恭喜获得新卡片", "特殊卡×2")))
        assertTrue(texts(page.view).contains("剩余次数：0"))
        backend(uid).let { assertEquals(0, it.luxuryTimes); assertEquals(3, it.cards[5]); assertEquals(5, it.normalTimes) }

        assertTrue(draw(page).isEmpty())
        assertEquals("召唤次数不足，先去增加次数吧~", ShadowToast.getTextOfLatestToast())
        assertEquals(3, backend(uid).cards[5])
    }

    private fun backend(uid: String) = AppHarness.backend.user(uid)!!
}
