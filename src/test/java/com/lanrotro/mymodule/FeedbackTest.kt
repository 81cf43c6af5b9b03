package com.lanrotro.mymodule

import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.lanrotro.AppHarness
import com.lanrotro.AppHarness.waitFor
import com.lanrotro.mymodule.core.feedback.FeedBackType
import com.lanrotro.mymodule.core.feedback.FeedbackActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FeedbackTest {

    private lateinit var activity: FeedbackActivity

    private fun open(): String {
        val uid = AppHarness.signIn().userId
        activity = AppHarness.launch(FeedbackActivity::class.java).get()
        AppHarness.idle(600) // the type listener is attached after 500 ms
        return uid
    }

    /**
     * Picks a type from the dropdown, as its rows do (Spinner.setSelection). A real Spinner reports only a change of row
     * (Robolectric's reports every call), so the row picked must not be the one already selected.
     */
    private fun pick(type: FeedBackType) {
        val spinner = activity.findViewById<Spinner>(R.id.spinner_select)
        val row = (0 until spinner.count).first { spinner.adapter.getItem(it) == type }
        assertNotEquals("row already selected: picking it reports nothing", spinner.selectedItemPosition, row)
        spinner.setSelection(row)
        AppHarness.idle()
    }

    private fun submit(content: String, qq: String): String? {
        activity.findViewById<EditText>(R.id.et_content).setText(content)
        activity.findViewById<EditText>(R.id.et_phone).setText(qq)
        AppHarness.idle(600)
        activity.findViewById<TextView>(R.id.btn_feedback).performClick()
        AppHarness.idle()
        return ShadowToast.getTextOfLatestToast()
    }

    /** Job 16: a complete feedback is stored by the backend, success is shown and the screen closes. */
    @Test
    fun completeFeedbackIsStored() {
        val uid = open()
        pick(FeedBackType.BUG)
        assertEquals("程序BUG", activity.findViewById<TextView>(R.id.tv_suggestion_type).text.toString())
        submit("抽卡后卡包数量没有刷新", "123456")
        assertTrue(waitFor { activity.isFinishing })
        assertEquals("反馈成功，感谢您的建议", ShadowToast.getTextOfLatestToast())
        val stored = AppHarness.backend.feedback.last { it["uid"] == uid }
        assertEquals(listOf(FeedBackType.BUG.id, "抽卡后卡包数量没有刷新", "123456"), listOf(stored["type"], stored["content"], stored["qq"]))
    }

    /** Rule: each missing field is refused with its own message, in the order the code checks them; nothing is sent. */
    @Test
    fun feedbackChecksRunInOrder() {
        val uid = open()
        assertEquals("请选择建议类型", submit("", ""))
        pick(FeedBackType.SUGGESTION)
        assertEquals("请输入反馈内容", submit("   ", ""))
        assertEquals("反馈内容太少，请再多反馈一些内容哦~", submit(" 12345 ", ""))
        assertEquals("请输入QQ号方便我们反馈", submit("123456", ""))
        assertEquals("请输入正确的QQ号", submit("123456", "1234"))
        AppHarness.idle(500)
        assertFalse(activity.isFinishing)
        assertTrue(AppHarness.backend.feedback.none { it["uid"] == uid })
    }
}
