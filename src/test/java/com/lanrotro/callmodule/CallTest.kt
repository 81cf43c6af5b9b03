package com.lanrotro.callmodule

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.lanrotro.AppHarness
import com.lanrotro.AppHarness.dialogs
import com.lanrotro.AppHarness.texts
import com.lanrotro.AppHarness.waitFor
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

/** The call tab (CallFragment with its two pages) drawing cards against the backend. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class CallTest {

    private lateinit var host: AppCompatActivity
    private var controller: ActivityController<AppCompatActivity>? = null

    /** Closes the screen, so a later draw can't lean on this one's parts. */
    @After
    fun close() {
        controller?.pause()?.stop()?.destroy()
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

    /** The backend's luck and card counts of [uid], by type id. */
    private fun gains(uid: String) = backend(uid).let { u -> mapOf(33 to u.luck) + (1..5).associateWith { u.cards[it] } }

    /** Times left as [luxury] counts them, on the backend and on [page]'s label (which must agree). */
    private fun timesLeft(uid: String, page: Fragment, luxury: Boolean): Int {
        val left = backend(uid).let { if (luxury) it.luxuryTimes else it.normalTimes }
        assertTrue(texts(page.view).toString(), texts(page.view).contains("剩余次数：$left"))
        return left
    }

    /** One draw on [page]: its dialog names exactly what the backend gained; a card draw spends one time, luck none. Returns whether it spent one. */
    private fun drawChecked(uid: String, page: Fragment, luxury: Boolean): Boolean {
        val names = mapOf(1 to "金卡", 2 to "银卡", 3 to "铜卡", 4 to "紫卡", 5 to "特殊卡", 33 to "幸运值")
        val before = gains(uid)
        val left = timesLeft(uid, page, luxury)
        val other = backend(uid).let { if (luxury) it.normalTimes else it.luxuryTimes }
        val shown = draw(page)
        val got = gains(uid).filter { it.value != before[it.key] }.map { "${names[it.key]}×${it.value - before.getValue(it.key)}" }
        val dialog = if (luxury) listOf(NewCardDialog::class.java.simpleName, "恭喜获得新卡片") else listOf(RewardDialog::class.java.simpleName)
        assertTrue("$shown $got", got.isNotEmpty() && shown.containsAll(dialog))
        assertEquals(got.toSet(), shown.filter { '×' in it }.toSet())
        val spent = if (got.all { it.startsWith("幸运值") }) 0 else 1
        assertEquals(left - spent, timesLeft(uid, page, luxury))
        assertEquals(other, backend(uid).let { if (luxury) it.normalTimes else it.luxuryTimes })
        return spent == 1
    }

    /** No times left: the message, no panel, no dialog, nothing changed on the backend. */
    private fun drawRefused(uid: String, page: Fragment) {
        val before = gains(uid)
        assertTrue(draw(page).isEmpty())
        assertEquals("召唤次数不足，先去增加次数吧~", ShadowToast.getTextOfLatestToast())
        assertEquals(before, gains(uid))
        assertEquals(false, page.requireView().findViewById<View>(R.id.iv_draw_card).isSelected)
    }

    @Test
    fun normalCallDrawsCardsUntilNoTimesLeft() {
        val uid = AppHarness.signIn().userId
        val page = callPage<NormalCallFragment>()
        assertEquals(5, timesLeft(uid, page, false))
        assertTrue((1..30).any { drawChecked(uid, page, false) }) // until one draw gave cards

        // the user leaves the screen and comes back to a new call tab, which still draws
        controller!!.pause().stop().destroy()
        val again = callPage<NormalCallFragment>()
        assertTrue((1..60).any { drawChecked(uid, again, false); timesLeft(uid, again, false) == 0 })
        drawRefused(uid, again)
    }

    @Test
    fun luxuryCallDrawsCardsUntilNoTimesLeft() {
        val uid = AppHarness.signIn().userId
        val page = callPage<SuperCallFragment>()
        // the user taps the tab
        var tab = AppHarness.find(host.window.decorView) { it is TextView && it.text == "豪华召唤" }!!
        while (!tab.isClickable) tab = tab.parent as View
        tab.performClick()
        assertTrue(texts(host.window.decorView).toString(), waitFor(3) { texts(page.view).contains("剩余次数：1") })

        assertTrue(drawChecked(uid, page, true)) // luxury draws are never luck
        drawRefused(uid, page)
    }

    private fun backend(uid: String) = AppHarness.backend.user(uid)!!
}
