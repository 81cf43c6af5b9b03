package com.lanrotro.mymodule

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lanrotro.AppHarness
import com.lanrotro.AppHarness.dialogs
import com.lanrotro.AppHarness.find
import com.lanrotro.AppHarness.screen
import com.lanrotro.AppHarness.texts
import com.lanrotro.AppHarness.waitFor
import com.lanrotro.basicmodule.db.user.SpUser
import com.lanrotro.basicmodule.widgets.dialog.newcard.NewCardDialog
import com.lanrotro.basicmodule.widgets.dialog.share.ShareDialog
import com.lanrotro.basicmodule.widgets.dialog.share.ShareType
import com.lanrotro.indexmodule.core.welfare.WelfareViewModel
import com.lanrotro.mymodule.core.exchange_record.ExchangeRecordActivity
import com.lanrotro.mymodule.core.my_card_bag.MyCardBagActivity
import com.lanrotro.mymodule.core.my_card_bag.card_transform.CardTransformActivity
import com.lanrotro.mymodule.core.my_card_bag.present_record.PresentRecordActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Random

/** The card bag: counts, give and ask through the share dialog, gift records, special-card conversion, composite records. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w480dp-h800dp")
class CardBagTest {

    /** Signs in with the given counts (CardType ids 1 gold, 2 silver, 3 copper, 4 purple, 5 special) on the backend. */
    private fun signInWithCards(gold: Int, silver: Int, copper: Int, purple: Int, special: Int): String {
        val uid = AppHarness.signIn().userId
        intArrayOf(0, gold, silver, copper, purple, special).copyInto(AppHarness.backend.user(uid)!!.cards)
        return uid
    }

    /** Opens the card bag and waits for the list to show the counts it loads from the backend. */
    private fun openBag(vararg shown: String): MyCardBagActivity {
        val bag = AppHarness.launch(MyCardBagActivity::class.java).get()
        assertTrue(waitFor { texts(bag.binding.rvContent) == shown.toList() })
        return bag
    }

    private fun shown(activity: FragmentActivity, text: String) = waitFor(5) { screen(activity).contains(text) }

    /** Taps the card row named [name] in the list. */
    private fun selectCard(root: View, name: String) {
        AppHarness.idle(600)
        (find(root) { it is TextView && it.text == name }!!.parent as View).performClick()
        AppHarness.idle()
    }

    private fun tap(view: View) {
        AppHarness.idle(600)
        view.performClick()
        AppHarness.idle()
    }

    /** The share sheet the dialog handed the poster to. */
    private fun sharedPoster(activity: Activity): Intent {
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT)!!
    }

    @Test
    fun cardBagShowsCountsGivesAndAsksThroughShareDialogAndListsGifts() {
        val uid = signInWithCards(gold = 3, silver = 2, copper = 6, purple = 4, special = 1)
        val bag = openBag("特殊卡", "x1", "金卡", "x3", "紫卡", "x4", "银卡", "x2", "铜卡", "x6")
        assertEquals(listOf("转换", "赠送"), texts(bag.binding.tvOperation.parent as View).drop(1))

        // give the only special card: the backend takes it and opens a record, the poster goes to the share sheet
        tap(bag.binding.tvSend)
        val give = dialogs(bag).single() as ShareDialog
        assertEquals(ShareType.GiveCard, give.shareType)
        assertTrue(texts(give.dialog!!.window!!.decorView).contains("好友领取后，这张卡片将从你的卡包中送出"))
        tap(give.dialog!!.findViewById(R.id.cl_qq))
        assertTrue(waitFor { dialogs(bag).isEmpty() })
        assertEquals(Intent.ACTION_SEND, sharedPoster(bag).action)
        assertEquals(0, AppHarness.backend.user(uid)!!.cards[5])
        assertEquals(listOf("特殊卡", "x0"), texts(bag.binding.rvContent).take(2))

        // none left: no give button, ask a friend instead; the ask poster is shared and no card moves
        assertEquals(listOf("求好友送一张"), texts(bag.binding.tvOperation.parent as View).drop(1))
        tap(bag.binding.tvOperation)
        val ask = dialogs(bag).single() as ShareDialog
        assertEquals(ShareType.AskForCard, ask.shareType)
        assertFalse(texts(ask.dialog!!.window!!.decorView).contains("好友领取后，这张卡片将从你的卡包中送出"))
        tap(ask.dialog!!.findViewById(R.id.cl_qq))
        assertTrue(waitFor { dialogs(bag).isEmpty() })
        assertEquals(Intent.ACTION_SEND, sharedPoster(bag).action)
        assertEquals(listOf(0, 3, 2, 6, 4, 0), AppHarness.backend.user(uid)!!.cards.toList())

        // the gift records list the gift, still waiting for a friend
        tap(bag.getTitleBarRightView()!!)
        val records = AppHarness.next(bag)!!.get() as PresentRecordActivity
        assertTrue(shown(records, "赠送中"))
        val row = texts(records.binding.rvRecord)
        assertEquals(listOf("特殊卡", "赠送中"), listOf(row[0], row[2]))
        assertEquals(View.GONE, records.binding.includeEmpty.visibility)
        assertTrue(AppHarness.refreshFailing(records.binding.refreshLayout)) // a failed refresh stops, the record stays
        assertEquals(row, texts(records.binding.rvRecord))
    }

    @Test
    fun specialCardBecomesTheChosenCard() {
        val uid = signInWithCards(gold = 0, silver = 0, copper = 0, purple = 1, special = 2)
        val bag = openBag("特殊卡", "x2", "金卡", "x0", "紫卡", "x1", "银卡", "x0", "铜卡", "x0")
        tap(bag.binding.tvOperation) // 转换
        val convert = AppHarness.next(bag)!!.get() as CardTransformActivity
        assertTrue(waitFor { texts(convert.binding.rvContent) == listOf("金卡", "x0", "紫卡", "x1", "银卡", "x0", "铜卡", "x0") })

        selectCard(convert.binding.rvContent, "紫卡")
        tap(convert.binding.tvOperation)
        val confirm = dialogs(convert).single()
        assertTrue(texts(confirm.dialog!!.window!!.decorView).contains("确认将特殊卡转换成紫卡吗？"))
        AppHarness.click(confirm.dialog!!.window!!.decorView, "立即转换")

        assertTrue(waitFor { dialogs(convert).any { it is NewCardDialog } })
        val reward = dialogs(convert).single { it is NewCardDialog }
        assertTrue(texts(reward.dialog!!.window!!.decorView).contains("紫卡×1"))
        assertEquals(listOf(0, 0, 0, 0, 2, 1), AppHarness.backend.user(uid)!!.cards.toList())
        assertEquals(listOf("金卡", "x0", "紫卡", "x2", "银卡", "x0", "铜卡", "x0"), texts(convert.binding.rvContent))

        reward.dialog!!.findViewById<View>(R.id.tv_confirm).performClick()
        AppHarness.idle()
        assertTrue(convert.isFinishing)
        assertEquals(listOf("特殊卡", "x1"), texts(bag.binding.rvContent).take(2))
    }

    @Test
    fun compositeRecordsListTheComposeResults() {
        val uid = signInWithCards(gold = 6, silver = 0, copper = 0, purple = 0, special = 0)
        val draws = ArrayDeque(listOf(0, 99)) // the first compose succeeds, the second fails
        val random = AppHarness.backend.random
        AppHarness.backend.random = object : Random() {
            override fun nextInt(bound: Int) = draws.removeFirst()
        }
        try {
            val welfare = WelfareViewModel()
            for (prodId in listOf(101L, 105L)) {
                welfare.compositeResult.value = null
                welfare.composite(prodId)
                assertTrue(waitFor { welfare.compositeResult.value != null })
            }
        } finally {
            AppHarness.backend.random = random
        }
        // the failed compose left its cards, on the backend as on the device
        assertEquals(listOf(3, 3), listOf(AppHarness.backend.user(uid)!!.cards[1], SpUser.getUserInfo().gold_card))

        val records = AppHarness.launch(ExchangeRecordActivity::class.java).get()
        assertTrue(shown(records, "合成失败"))
        val composed = listOf("金色年华", "合成失败", "星河战甲", "合成成功")
        assertEquals(composed, texts(records.binding.rvWelfare).take(4))
        assertTrue(AppHarness.refreshFailing(records.binding.refreshLayout)) // a failed refresh stops, the records stay
        assertEquals(composed, texts(records.binding.rvWelfare).take(4))
    }
}
