/*
 * Drives the index module's screens (welfare tabs and list, search, clock-in, card collect) under
 * Robolectric and checks what they show against the harness backend's own answers, fetched through
 * data() and names(). Each test signs in first, then launches an activity or opens the main
 * screen's index tab, and waits with waitFor until asynchronous loads land before asserting. The
 * backend is shared by every test, so its random source, its catalogue and AdConfig.OPEN_AD are
 * put back by tearDown, setUp or a finally block.
 */
package com.lanrotro.indexmodule

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.lanrotro.AppHarness
import com.lanrotro.AppHarness.dialogs
import com.lanrotro.AppHarness.idle
import com.lanrotro.AppHarness.texts
import com.lanrotro.AppHarness.waitFor
import com.lanrotro.basicmodule.db.user.SpUser
import com.lanrotro.basicmodule.widgets.dialog.common.CommonDialog
import com.lanrotro.basicmodule.widgets.dialog.reward.RewardDialog
import com.lanrotro.core.main.MainActivity
import com.lanrotro.indexmodule.core.cardcollect.CardCollectActivity
import com.lanrotro.indexmodule.core.clockin.ClockInActivity
import com.lanrotro.indexmodule.core.dialog.GetCardDialog
import com.lanrotro.indexmodule.core.entity.UserInfo
import com.lanrotro.indexmodule.core.index.IndexFragment
import com.lanrotro.indexmodule.core.search.SearchActivity
import com.lanrotro.indexmodule.core.welfare.WelfareAdapter
import com.lanrotro.indexmodule.core.welfare.WelfareFragment
import com.sw.basiclib.advertisement.config.AdConfig
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.util.Random

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class IndexModuleTest {

    /**
     * Shared across tests, so any test that swaps its random source or catalogue must restore it.
     */
    private val backend = AppHarness.backend

    @After
    fun tearDown() {
        // Several tests replace the random source with one that always passes the backend's
        // success roll; without this reset, later tests would keep getting rigged rolls.
        backend.random = Random()
        // The clock-in and card-collect tests turn ads on, so they are switched off again after
        // each test.
        AdConfig.OPEN_AD = false
    }

    /** The backend's answer to [path] as the app would get it: its data array. */
    private fun data(path: String, params: Map<String, Any?> = emptyMap()): JsonArray =
        JsonParser.parseString(backend.request(path, params)).asJsonObject["data"].asJsonArray

    /**
     * Reads the "name" field of each data element, in backend order, which is the order the
     * screens' lists are compared against.
     */
    private fun names(path: String, params: Map<String, Any?>) = data(path, params).map { it.asJsonObject["name"].asString }

    /**
     * Null when no toast has been shown yet.
     */
    private fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    private fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

    /**
     * Idles before and after the click, so pending work has run before the click and the click's
     * own work has run before the caller asserts.
     */
    private fun tap(root: View, id: Int) {
        idle(600)
        root.findViewById<View>(id).performClick()
        idle()
    }

    /** A signed-in user on the main screen's index tab, once its category tabs have loaded. */
    private fun openIndex(): Pair<MainActivity, View> {
        val main = AppHarness.launch(MainActivity::class.java).get()
        var root: View? = null
        // The fragment is looked up again on each poll because it may not exist yet; a tab count
        // above zero means the category list has arrived.
        assertTrue(waitFor {
            root = main.supportFragmentManager.fragments.filterIsInstance<IndexFragment>().firstOrNull()?.view
            (root?.findViewById<TabLayout>(R.id.tab_layout)?.tabCount ?: 0) > 0
        })
        // Cannot be null here, because the wait only passes once a view has been found.
        return main to root!!
    }

    /**
     * Matches the page by its "welfare_type" argument, not by pager position; single() throws if
     * the page has not been created yet or is present twice.
     */
    private fun welfarePage(main: MainActivity, type: Int) = main.supportFragmentManager.fragments
        .filterIsInstance<WelfareFragment>().single { it.requireArguments().getInt("welfare_type") == type }

    @Before
    fun setUp() {
        // Each test starts with ads off; a test that needs them turns them on itself.
        AdConfig.OPEN_AD = false
    }

    @Test
    fun indexShowsTheWelfareCategoriesAsTabs() {
        AppHarness.signIn()
        val (main, root) = openIndex()
        val tabs = root.findViewById<TabLayout>(R.id.tab_layout)
        val types = data("/api/welfare/types").map { it.asJsonObject }
        assertEquals(types.map { it["name"].asString }, (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        // Selecting tab 2 and idling lets the ViewPager2 follow, so the page for the third
        // category is created before it is looked up.
        tabs.getTabAt(2)!!.select()
        idle()
        assertEquals(2, root.findViewById<ViewPager2>(R.id.view_pager).currentItem)
        val page = welfarePage(main, types[2]["id"].asInt)
        val adapter = page.requireView().findViewById<RecyclerView>(R.id.rv_welfare).adapter as WelfareAdapter
        assertTrue(waitFor { adapter.data.isNotEmpty() })
        val cate = types[2]["id"].asInt
        assertEquals(names("/api/welfare/list", mapOf("cateId" to cate)), adapter.data.map { it.name })
        // The adapter's data can be set before its rows are bound, so the test also waits for the
        // first name to appear on screen.
        assertTrue(waitFor { texts(page.view).contains(adapter.data[0].name) })
    }

    @Test
    fun welfareListPagesFollowsAndComposes() {
        val uid = AppHarness.signIn().userId
        val user = backend.user(uid)!!
        user.cards[1] = 3 // enough gold cards for 星河战甲 (3 gold), too few silver for 烈焰披风 (5 silver)
        AppHarness.signIn()
        val (main, _) = openIndex()
        val page = welfarePage(main, 0) // 推荐: every item
        val rv = page.requireView().findViewById<RecyclerView>(R.id.rv_welfare)
        val adapter = rv.adapter as WelfareAdapter
        // The first page holds 20 items; the rest arrive through load-more.
        assertTrue(waitFor { adapter.data.size == 20 })

        rv.scrollToPosition(adapter.itemCount - 1) // the load-more footer comes into view: page 2 is appended
        // A page size of 100 fetches the whole list in one call, giving the expected result of all
        // appended pages together.
        val all = names("/api/welfare/list", mapOf("cateId" to 0, "pageSize" to 100))
        assertTrue(waitFor { adapter.data.size == all.size })
        assertEquals(all, adapter.data.map { it.name })
        assertEquals(LoadMoreStatus.End, adapter.loadMoreModule.loadMoreStatus) // a short page ends loading

        rv.scrollToPosition(0)
        idle()
        val item = rv.findViewHolderForAdapterPosition(0)!!.itemView
        val icon = item.findViewById<ImageView>(R.id.iv_collect)
        tap(item, R.id.iv_collect)
        assertTrue(waitFor { toast() == "关注成功" })
        // A follow adds the first item's id, 101, to the backend user's follows, and the icon
        // switches to the collected drawable.
        assertEquals(setOf(101L), user.follows)
        assertEquals(R.mipmap.index_ic_collected, shadowOf(icon.drawable).createdFromResId)
        tap(item, R.id.iv_collect)
        assertTrue(waitFor { toast() == "取消关注" })
        assertTrue(user.follows.isEmpty())
        assertEquals(R.mipmap.index_ic_collect, shadowOf(icon.drawable).createdFromResId)
        // The backend fails every request inside the block; waitFor(2) { false } only waits. The
        // latest toast and the icon are unchanged afterwards, which shows that the failure
        // produced neither.
        AppHarness.errorPage { tap(item, R.id.iv_collect); waitFor(2) { false } } // a follow that fails changes nothing
        assertEquals("取消关注", toast())
        assertEquals(R.mipmap.index_ic_collect, shadowOf(icon.drawable).createdFromResId)

        // Returning 0 for every bound stays in effect until tearDown resets it.
        backend.random = object : Random() { override fun nextInt(bound: Int) = 0 } // the success roll passes
        assertEquals("合成", text(item, R.id.tv_call))
        tap(item, R.id.tv_call)
        // Exactly one CommonDialog, the compose confirmation, must be open; its texts are read
        // from the window's decor view.
        val confirm = dialogs(main).filterIsInstance<CommonDialog>().single().dialog!!.window!!.decorView
        assertTrue(texts(confirm).any { it.contains("合成\"星河战甲\"的成功率") })
        AppHarness.click(confirm, "立即合成")
        assertTrue(waitFor { dialogs(main).any { it is RewardDialog } })
        assertTrue(texts(dialogs(main).first { it is RewardDialog }.dialog!!.window!!.decorView).any { it.contains("星河战甲") })
        // The compose spent all 3 gold cards (3 → 0), on the backend and in the user info saved on
        // the device.
        assertEquals(0, user.cards[1])
        assertEquals(0, SpUser.getUserInfo().gold_card)
        // With no gold cards left, the same row now offers a call instead of a compose.
        assertEquals("召唤", text(item, R.id.tv_call))

        val times = user.normalTimes
        tap(rv.findViewHolderForAdapterPosition(1)!!.itemView, R.id.tv_call) // 烈焰披风: too few cards, a call time instead
        assertTrue(waitFor { user.normalTimes == times + 1 })
        assertTrue(waitFor { toast() == main.getString(R.string.normal_call_time_add_from_index) })
        assertEquals(1, user.cards[2]) // silver untouched
        // Besides granting a call time, the main screen's pager moves to page index 1.
        assertEquals(1, main.findViewById<ViewPager2>(R.id.view_pager).currentItem) // on to the call tab
    }

    @Test
    fun searchFindsItemsByKeyword() {
        AppHarness.signIn()
        val search = AppHarness.launch(SearchActivity::class.java).get()
        val root = search.window.decorView
        val adapter = search.findViewById<RecyclerView>(R.id.rv_search).adapter as WelfareAdapter
        search.findViewById<TextView>(R.id.et_search).text = "战"
        tap(root, R.id.tv_search)
        assertTrue(waitFor { adapter.data.isNotEmpty() })
        val found = names("/api/welfare/search", mapOf("keyword" to "战"))
        // The keyword must match more than one item, and every result must contain it, so the
        // comparison below checks list order rather than a single hit.
        assertTrue(found.size > 1 && found.all { it.contains("战") })
        assertEquals(found, adapter.data.map { it.name })

        search.findViewById<TextView>(R.id.et_search).text = "没有这种福利"
        tap(root, R.id.tv_search)
        assertTrue(waitFor { toast() == "没搜到相关福利，要不换个姿势再试试看~" })
        assertEquals(found, adapter.data.map { it.name }) // the earlier results stay
    }

    @Test
    fun searchRefusesABlankKeywordWithoutARequest() {
        AppHarness.signIn()
        val search = AppHarness.launch(SearchActivity::class.java).get()
        // Toasts are counted from here, so only toasts caused by this search are measured.
        val before = ShadowToast.shownToastCount()
        search.findViewById<TextView>(R.id.et_search).text = "   "
        tap(search.window.decorView, R.id.tv_search)
        // a request would answer (an empty list for a blank keyword) with a second toast
        waitFor(1) { false }
        assertEquals(before + 1, ShadowToast.shownToastCount())
        assertEquals("请输入想要搜索的福利", toast())
        // The search result LiveData was never set, so no response came back.
        assertEquals(null, search.viewModel.searchResult.value)
    }

    @Test
    fun clockInPicksASkinAndCountsVideosAndDays() {
        // Ads are on for this test only; tearDown turns them off again.
        AdConfig.OPEN_AD = true
        AppHarness.signIn()
        val clock = AppHarness.launch(ClockInActivity::class.java).get()
        val root = clock.window.decorView
        assertTrue(waitFor { clock.viewModel.clockInBeans.value != null })
        val list = root.findViewById<View>(R.id.clock_list)
        val main = root.findViewById<View>(R.id.clock_main)
        assertEquals(View.VISIBLE, list.visibility)

        // Tapping slot 3 picks that skin; only its cover (list index 2) becomes invisible.
        tap(list, R.id.include_clock_in_3)
        val covers = (1..10).map { list.findViewById<View>(resId("include_clock_in_$it")).findViewById<View>(R.id.iv_cover).visibility }
        assertEquals(List(10) { if (it == 2) View.INVISIBLE else View.VISIBLE }, covers)
        tap(list, R.id.iv_get_it_now)
        assertEquals(View.VISIBLE, main.visibility)
        assertEquals(View.INVISIBLE, list.visibility)
        // The skin name is that of catalogue entry 2, the one in the slot that was picked.
        assertEquals(names("/api/clockIn/skins", emptyMap())[2], text(main, R.id.tv_skin_name))
        assertEquals("0/10", text(main, R.id.tv_clock_in_days))

        for (n in 1..12) { // each watched video counts; the twelfth completes the day
            tap(main, R.id.iv_watch_video)
            // Before the twelfth video the label ends with "(n/12)"; after the twelfth it shows
            // the completion text instead.
            assertTrue(waitFor { text(main, R.id.tv_time_info).let { it.endsWith("($n/12)") || n == 12 && it == "已完成今日打卡任务" } })
        }
        assertEquals("1/10", text(main, R.id.tv_clock_in_days))
        tap(main, R.id.iv_watch_video)
        // A further video after the day is complete only shows a toast and does not add a day.
        assertEquals("今日打卡已完成，明天再来哦~", toast())
        assertEquals("1/10", text(main, R.id.tv_clock_in_days))
    }

    @Test
    fun clockInWithFewerThanTenSkinsRefusesAnEmptySlot() {
        AppHarness.signIn()
        val skins = backend.catalogue["clockInSkins"].asJsonArray
        // Cuts the skin catalogue to its first three entries, so slots 4 to 10 have no skin behind
        // them.
        backend.catalogue.add("clockInSkins", JsonArray().apply { (0..2).forEach { add(skins[it]) } })
        try {
            val clock = AppHarness.launch(ClockInActivity::class.java).get()
            assertTrue(waitFor { clock.viewModel.clockInBeans.value?.size == 3 })
            val list = clock.findViewById<View>(R.id.clock_list)
            // Slot 5 is empty, so confirming is refused with a toast and the picker list stays
            // visible.
            tap(list, R.id.include_clock_in_5)
            tap(list, R.id.iv_get_it_now)
            assertEquals("请先选择一款限量皮肤哦", toast())
            assertEquals(View.VISIBLE, list.visibility)
        } finally {
            // Restores the full catalogue for the other tests, which share the backend.
            backend.catalogue.add("clockInSkins", skins)
        }
    }

    /**
     * Looks up a static R.id field by name through reflection; getInt(null) works because the
     * field is static, and an unknown name throws.
     */
    private fun resId(name: String) = R.id::class.java.getField(name).getInt(null)

    @Test
    fun cardCollectPicksAGiftAndGrantsPiecesFromItsTasks() {
        AdConfig.OPEN_AD = true
        AppHarness.signIn()
        val collect = AppHarness.launch(CardCollectActivity::class.java).get()
        val root = collect.window.decorView
        val rv = root.findViewById<RecyclerView>(R.id.recycler_view)
        val gifts = names("/api/cardCollect/gifts", emptyMap())
        assertTrue(waitFor { rv.adapter!!.itemCount == gifts.size })

        // With no gift picked yet, the select button only shows a toast.
        tap(root, R.id.tv_select)
        assertEquals("请选择礼包", toast())
        idle()
        rv.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        tap(root, R.id.tv_select)
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.ll_detail).visibility)
        assertEquals("集齐一套可兑换${gifts[1]}", text(root, R.id.tv_tip))
        assertEquals("4/4", text(root, R.id.tv_logo_3)) // a new card starts with four pieces of slot 3

        // Two video taps bring the task to 2/2; the third tap claims the reward and shows a piece
        // in slot 7.
        tap(root, R.id.ll_video)
        tap(root, R.id.ll_video)
        assertTrue(waitFor { text(root, R.id.tv_title_video) == "看视频（2/2）" })
        assertEquals("去领取", text(root, R.id.tv_goto_video))
        tap(root, R.id.ll_video)
        assertEquals("1/4", text(root, R.id.tv_logo_7))
        assertEquals("已领取", text(root, R.id.tv_goto_video))
        assertTrue(waitFor { dialogs(collect).filterIsInstance<GetCardDialog>().any { texts(it.dialog!!.window!!.decorView).contains("7号碎片") } })
        // Nine slot counts: the 4 starting pieces in slot 3 and the 1 new piece in slot 7.
        assertEquals(listOf(0, 0, 4, 0, 0, 0, 1, 0, 0), UserInfo.getCard()!!.cards)
        assertEquals(gifts[1], UserInfo.getCard()!!.prod!!.name)

        // a piece from a video goes to a slot that may still be drawn (not 1, 3, 7 or 8, at most three pieces); with none, to any
        collect.random = object : Random() { override fun nextInt(bound: Int) = if (bound == 2) 1 else super.nextInt(bound) }
        // Sets the nine counts, runs the video reward, and returns the one index that changed;
        // single() fails unless exactly one slot gained a piece.
        fun granted(vararg counts: Int): Int {
            collect.userCard!!.cards = MutableList(9) { counts[it] }
            collect.videoResult()
            return (0..8).single { collect.userCard!!.cards!![it] != counts[it] }
        }
        // Zero-based indices 0, 2, 6 and 7 (slots 1, 3, 7 and 8) are excluded; of the remaining
        // indices only 4 (count 3), 5 (count 2) and 8 (count 3) hold at most three pieces.
        repeat(10) { assertTrue(granted(0, 4, 4, 4, 3, 2, 1, 0, 3) in setOf(4, 5, 8)) }
        // Here index 4 and index 8 already hold 4 pieces each, so index 5 (count 2) is the only
        // slot left that may be drawn.
        assertEquals(5, granted(0, 4, 4, 4, 4, 2, 1, 0, 4))
        // Every slot that is not excluded already holds 4 pieces, so the piece may go anywhere;
        // the call only checks, through single(), that exactly one slot changes.
        granted(0, 4, 0, 4, 4, 4, 0, 0, 4)
    }
}
