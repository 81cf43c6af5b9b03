/*
 * Robolectric tests for the treasure module: the daily task list in TreasureFragment, the
 * turntable draw, the dice ring and SpDice's strength regeneration. Each grant check takes a
 * counts() snapshot of the backend user before the action, waits until the counts change, and
 * passes the snapshot to assertGranted. assertGranted then requires that exactly one counter
 * moved, by exactly the prize amount. The tall screen qualifier gives the task list room to lay
 * out its rows, which matters because row() only searches laid-out children.
 */
package com.lanrotro.treasuremodule

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lanrotro.AppHarness
import com.lanrotro.AppHarness.dialogs
import com.lanrotro.AppHarness.screen
import com.lanrotro.AppHarness.waitFor
import com.lanrotro.basicmodule.db.daily_tasks.SpDailyTasks
import com.lanrotro.basicmodule.db.dice.SpDice
import com.lanrotro.basicmodule.db.luck_draw.SpLuckDraw
import com.lanrotro.basicmodule.db.user.SpUser
import com.lanrotro.basicmodule.enums.TaskStatusType
import com.lanrotro.basicmodule.enums.TaskType
import com.lanrotro.basicmodule.event.DailyTaskEvent
import com.lanrotro.basicmodule.event.EventBusHelper
import com.lanrotro.basicmodule.event.MainTabEvent
import com.lanrotro.basicmodule.utils.SharedPreferencesUtil
import com.lanrotro.core.main.MainActivity
import com.lanrotro.treasuremodule.core.dice.RectangularRingDiceActivity
import com.lanrotro.treasuremodule.core.treasure.TreasureFragment
import com.lanrotro.treasuremodule.core.turntable.TurntableActivity
import com.lanrotro.treasuremodule.core.turntable.TurntableFragment
import com.lanrotro.treasuremodule.widget.TurntablePanelView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.sw.basiclib.advertisement.config.AdConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class TreasureTest {

    /**
     * Runs before every test, so each one starts with AdConfig.OPEN_AD false whatever an earlier
     * test set.
     */
    @Before
    fun adsOff() {
        AdConfig.OPEN_AD = false
    }

    /** The backend user's gold, silver, copper, purple, special cards, luck, normal and luxury call times. */
    private fun counts(): List<Int> = AppHarness.backend.user(SpUser.getUserInfo().userId)!!.let {
        (1..5).map { i -> it.cards[i] } + listOf(it.luck, it.normalTimes, it.luxuryTimes)
    }

    /** Asserts the backend granted exactly [num] of prize [type] (RewardType ids; 8 = random ordinary cards). */
    private fun assertGranted(type: Int, num: Int, before: List<Int>) {
        // d is the change per slot in counts() order: cards 1 to 5, luck, normal times, luxury
        // times.
        val d = counts().zip(before) { a, b -> a - b }
        // Random cards may land on any of the first four card kinds, so only their total is
        // checked, and the special card, luck and both call-time counters must not move.
        if (type == 8) {
            assertEquals(num, d.take(4).sum())
            assertEquals(listOf(0, 0, 0, 0), d.drop(4))
        } else {
            // Maps a prize type to its counts() slot, for example 33 to slot 5 (luck), so prize 33
            // with num 2 expects [0,0,0,0,0,2,0,0]. getValue throws on any other type, which fails
            // the test.
            val slot = mapOf(1 to 0, 5 to 4, 33 to 5, 34 to 6, 35 to 7).getValue(type)
            assertEquals(List(8) { if (it == slot) num else 0 }, d)
        }
    }

    /**
     * single fails when no child, or more than one child, holds a task-name view with exactly this
     * text.
     */
    private fun row(list: RecyclerView, name: String): View = (0 until list.childCount).map { list.getChildAt(it) }
        .single { v -> AppHarness.find(v) { it.id == R.id.tv_task_name && (it as TextView).text == name } != null }

    private fun operation(list: RecyclerView, name: String): TextView = row(list, name).findViewById(R.id.tv_operation)

    @Test
    fun dailyTaskProgressesAndIsClaimedOnce() {
        AppHarness.signIn()
        val controller = AppHarness.launch(MainActivity::class.java)
        val main = controller.get()
        // Switches MainActivity to tab 2; the short idle lets TreasureFragment attach before it is
        // looked up.
        EventBusHelper.post(MainTabEvent(2))
        AppHarness.idle(100)
        val fragment = main.supportFragmentManager.fragments.filterIsInstance<TreasureFragment>().single()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rv_task)
        // The task name carries its progress, so finding the row by "(0/3)" also asserts the
        // progress.
        assertEquals("去完成", operation(list, "转盘抽奖(0/3)").text)

        EventBusHelper.post(DailyTaskEvent(TaskType.DailyLuckDraw))
        AppHarness.idle(100)
        assertEquals("去完成", operation(list, "转盘抽奖(1/3)").text)
        repeat(2) { EventBusHelper.post(DailyTaskEvent(TaskType.DailyLuckDraw)) }
        AppHarness.idle(100)
        // After three events the task is claimable: the button reads the claim text and is both
        // enabled and selected.
        operation(list, "转盘抽奖(3/3)").let { assertEquals("领取奖励", it.text); assertTrue(it.isEnabled && it.isSelected) }

        // claiming grants three random cards through the backend and completes the task
        val before = counts()
        // The claim is triggered by clicking the whole row, not the button.
        row(list, "转盘抽奖(3/3)").performClick()
        assertTrue(waitFor { operation(list, "转盘抽奖(3/3)").text == "已完成" })
        assertGranted(8, 3, before)
        val granted = counts()
        assertFalse(operation(list, "转盘抽奖(3/3)").isEnabled)
        assertEquals(TaskStatusType.Complete, SpDailyTasks.getTask(TaskType.DailyLuckDraw)!!.taskStatusType)
        // The screen dump is the failure message, shown if no RewardDialog is open.
        assertTrue(screen(main), dialogs(main).any { it.javaClass.simpleName == "RewardDialog" })

        // a completed task grants nothing more
        AppHarness.idle(600)
        row(list, "转盘抽奖(3/3)").performClick()
        // The condition is never true, so this only waits the full time, letting any late backend
        // reply land before the counts are compared.
        waitFor(2) { false }
        assertEquals("该任务已完成，试试其他任务吧", ShadowToast.getTextOfLatestToast())
        // Equal to the snapshot taken after the claim, so the second click granted nothing.
        assertEquals(granted, counts())

        // pulled to refresh, then left before the list is reloaded
        AppHarness.pullToRefresh(fragment.requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout))
        AppHarness.idle(100)
        // The activity is destroyed while the refresh is still pending. The test has no assertion
        // after this, so it passes as long as nothing throws during the following idle.
        controller.pause().stop().destroy()
        AppHarness.idle(600)
    }

    @Test
    fun wheelDrawGrantsThePrizeItLandsOn() {
        AppHarness.signIn()
        SpLuckDraw.addDailyLogin()
        val controller = AppHarness.launch(TurntableActivity::class.java)
        val a = controller.get()
        // Waits for the backend's prize list to replace the empty one.
        assertTrue(waitFor { a.mList.isNotEmpty() })
        // the backend's prizes, not the built-in ones
        assertEquals(listOf("哥斯拉*1", "随机卡*2", "豪华召唤*1", "普通召唤*1", "幸运值*1", "特殊卡*1", "幸运值*2", "金卡*1"),
            a.mList.map { it.prizeName })
        val time = a.findViewById<TextView>(R.id.tv_time)
        // The screen shows one draw left before the spin.
        assertEquals("1", time.text)

        val before = counts()
        AppHarness.click(a.window.decorView, "立即抽奖")
        // The count drops to 0 at the click, before the wheel stops.
        assertEquals("0", time.text)
        assertTrue(waitFor { dialogs(a).isNotEmpty() })
        // rewardPosition is the index in mList where the panel landed, so prize is what the
        // backend must grant.
        val index = a.findViewById<TurntablePanelView>(R.id.v_turntable_panel).rewardPosition
        val prize = a.mList[index]
        assertTrue(prize.objectType > 0)
        assertTrue(waitFor { counts() != before })
        assertGranted(prize.type, prize.num, before)
        // Except for random cards, the screen shows the prize name with '*' as '×', for example
        // "金卡*1" as "金卡×1".
        if (prize.type != 8) assertTrue(screen(a), screen(a).contains(prize.prizeName.replace('*', '×')))

        // no draws left: a toast, no spin, nothing granted
        AppHarness.idle(600)
        AppHarness.click(a.window.decorView, "立即抽奖")
        assertEquals("次数没了，明天再来呦~", ShadowToast.getTextOfLatestToast())
        // Waits a fixed time, then checks the total change since the first snapshot is still only
        // the first prize.
        waitFor(1) { false }
        assertGranted(prize.type, prize.num, before)
        controller.pause().stop().destroy()
    }

    @Test
    fun wheelTabLeftBeforeItsPrizesArrive() {
        AppHarness.signIn()
        val host = AppHarness.launch(FragmentActivity::class.java).get()
        val wheel = TurntableFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, wheel).commitNow()
        // The fragment is removed straight after it is added, before its request can answer.
        host.supportFragmentManager.beginTransaction().remove(wheel).commitNow()
        // mList still fills on the detached fragment; the test passes if that late reply throws
        // nothing.
        assertTrue(waitFor { wheel.mList.isNotEmpty() }) // the prizes arrive after the user left
    }

    @Test
    fun diceScreenClosesOnAnErrorPage() {
        AppHarness.signIn()
        // Inside AppHarness.errorPage the dice screen is expected to close itself and show the
        // network-error toast.
        AppHarness.errorPage {
            val a = AppHarness.launch(RectangularRingDiceActivity::class.java).get()
            assertTrue(waitFor { a.isFinishing })
            assertEquals("亲亲~网络异常，请重试哦~", ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun diceRollMovesThePieceAndGrantsTheCell() {
        val uid = AppHarness.signIn().userId
        // Two laps dated today in yyyy-MM-dd form produce the ranking text "通关 2 次" checked below.
        AppHarness.backend.user(uid)!!.apply { laps = 2; lapsDay = SimpleDateFormat("yyyy-MM-dd").format(Date()) }
        val controller = AppHarness.launch(RectangularRingDiceActivity::class.java)
        val a = controller.get()
        assertTrue(waitFor { a.luckyWheelDto != null })
        val cells = a.luckyWheelDto!!.list
        assertEquals(18, cells.size)
        assertEquals(listOf("普通召唤*1", "幸运值*2", "随机卡*1", "哥斯拉*1"), cells.take(4).map { it.prizeName })
        assertEquals(10, SpDice.getDiceTime())
        assertTrue(waitFor { AppHarness.find(a.window.decorView) { it is TextView && it.text.endsWith("通关 2 次") } != null }) // the ranking

        val before = counts()
        a.ringView!!.performClick()
        assertTrue(waitFor { dialogs(a).isNotEmpty() })
        val step = SpUser.getStep()
        // A roll of n moves the piece from the start to the cell at index n - 1 of the 18, and
        // that cell must carry a real prize (objectType not -1).
        assertTrue("step $step", step in 1..6 && cells[step - 1].objectType != -1)
        assertEquals(step, a.luckyWheelDto!!.gameCalculateLogColorGrid.currentSort)
        // The roll cost 6 of the day's 10 strength, leaving 4.
        assertEquals(4, SpDice.getDiceTime())
        assertTrue(waitFor { counts() != before })
        val cell = cells[step - 1]
        // A cell grants its doubling amount of its objectType.
        assertGranted(cell.objectType, cell.doubling, before)

        // too little strength for another roll: a toast, the piece stays
        AppHarness.idle(600)
        a.ringView!!.performClick()
        // 4 is less than the roll cost of 6, so the roll is refused and the step is unchanged.
        assertEquals("当前体力不够，一会再来哦~", ShadowToast.getTextOfLatestToast())
        assertEquals(step, SpUser.getStep())
        controller.pause().stop().destroy()
    }

    @Test
    fun diceStrengthRegeneratesUpToTheCap() {
        // a day starts at full strength, kept under that day's key; a roll costs 6, never below 0
        assertEquals(10, SpDice.getDiceTime())
        SpDice.consumeDiceTime()
        assertEquals(4, SpDice.getDiceTime())
        // The value is stored under "dice_time" plus today's date as yyyyMMdd.
        assertEquals(4, SharedPreferencesUtil.getInstance().getInt("dice_time" + SimpleDateFormat("yyyyMMdd").format(Date()), -1))
        SpDice.consumeDiceTime()
        // 4 minus 6 is floored at 0.
        assertEquals(0, SpDice.getDiceTime())

        // time away, measured on the clock SpDice itself reads: +1 per full 600 s, the saved time cleared
        SpDice.saveLeftTime()
        // saveLeftTime() stamps the current time on SpDice's clock, and reading it back gives the
        // test that same clock.
        val now = SpDice.getLeftTime()
        // Backdates the saved time by the given seconds, applies the regeneration, checks that the
        // saved time is cleared to 0, and returns the new strength. Gains add up across calls.
        fun away(seconds: Long): Int {
            SpDice.saveLeftTime(now - seconds * 1000)
            SpDice.addDiceByLeftTime()
            assertEquals(0L, SpDice.getLeftTime())
            return SpDice.getDiceTime()
        }
        // 599 s is under one full 600 s step, so nothing is added; 600 s adds 1 (total 1).
        assertEquals(0, away(599))
        assertEquals(1, away(600))
        // 1799 s holds 2 full steps, 1 + 2 = 3; a day holds 144 steps, capped at 10.
        assertEquals(3, away(1799))
        assertEquals(10, away(24 * 3600))

        // at the cap: nothing is added, by time or by a video
        SpDice.addDiceTime(5)
        assertEquals(10, SpDice.getDiceTime())
        // An hour away would add 6, but strength is already at the cap, so it stays 10.
        SpDice.saveLeftTime(now - 3600_000)
        SpDice.addDiceByLeftTime()
        assertEquals(10, SpDice.getDiceTime())
    }
}
