/*
 * Robolectric tests for the help screen and the about-us screen. The help test opens HelpActivity
 * and checks that five question and answer pairs start with only the questions visible, then
 * clicks questions to flip their answers. The about-us test checks the fixed texts, follows the
 * user-agreement link into H5Activity, and then reruns the screen under the "qq" channel to reach
 * the notice switch. It sets that channel by rewriting the package's CHANNEL metadata and
 * re-running ChannelHelper.init, and it restores both in a finally block so later tests are not
 * affected.
 */
package com.lanrotro.mymodule

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.Switch
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.lanrotro.AppHarness
import com.lanrotro.basicmodule.H5Activity
import com.lanrotro.basicmodule.base.app.BaseApplication
import com.lanrotro.basicmodule.config.ConfigManager
import com.lanrotro.basicmodule.db.notice.SpNotice
import com.lanrotro.mymodule.core.about_us.AboutUsActivity
import com.lanrotro.mymodule.core.customer_service.HelpActivity
import com.sw.basiclib.utils.ChannelHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HelpAboutTest {

    /** Job 17: each question toggles its own answer, the others stay as they are. */
    @Test
    fun helpQuestionsToggleTheirAnswers() {
        val activity = AppHarness.launch(HelpActivity::class.java).get()
        fun view(id: Int) = activity.findViewById<TextView>(id)
        // Each pair is a question view and its answer view, in screen order; the lists asserted
        // below give each answer's visibility by this same index.
        val pairs = listOf(R.id.tv_1 to R.id.tv_11, R.id.tv_2 to R.id.tv_22, R.id.tv_3 to R.id.tv_33,
            R.id.tv_4 to R.id.tv_44, R.id.tv_5 to R.id.tv_55)
        assertEquals("客服/帮助", view(R.id.toolbar_title).text.toString())
        pairs.forEach { (q, a) -> assertTrue(view(q).isShown && view(q).text.isNotBlank()); assertFalse(view(a).isShown) }

        // Clicking question 3 opens only answer 3.
        view(R.id.tv_3).performClick()
        assertEquals(listOf(false, false, true, false, false), pairs.map { view(it.second).isShown })
        assertTrue(view(R.id.tv_33).text.isNotBlank())
        // If opening answer 1 had closed answer 3, the next click on question 3 would reopen it.
        // The expected list (only answer 1 shown) therefore shows that each click flips its own
        // answer alone.
        view(R.id.tv_1).performClick()
        view(R.id.tv_3).performClick()
        assertEquals(listOf(true, false, false, false, false), pairs.map { view(it.second).isShown })
    }

    /** Job 18: about us shows name, version, opens the user agreement and, for the "qq" channel only, shows the notice switch, which SpNotice keeps. */
    @Test
    fun aboutUsShowsItsTextsAndStoresTheNoticeSwitch() {
        val first = AppHarness.launch(AboutUsActivity::class.java).get()
        assertEquals("开心召唤", first.findViewById<TextView>(R.id.tv_app_name).text.toString())
        assertEquals("1.0.0", first.findViewById<TextView>(R.id.tv_version).text.toString())
        assertFalse(first.findViewById<View>(R.id.ll_notice).isShown) // channel "android"
        AppHarness.routeFromThisApp()
        first.findViewById<View>(R.id.tv_user_agreement).performClick()
        AppHarness.idle()
        // next returns the activity started from the first screen; the cast fails the test if the
        // link opened any other screen.
        val page = AppHarness.next(first)!!.get() as H5Activity
        // The shadow WebView records the last URL given to it, which must be the configured
        // agreement URL.
        assertEquals(ConfigManager.getInstance().USER_AGREEMENT_URL, shadowOf(page.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        assertTrue(AppHarness.texts(page.window.decorView).contains("用户协议"))

        val app = ApplicationProvider.getApplicationContext<BaseApplication>()
        // This is the package info that Robolectric's package manager hands out, so editing its
        // metaData changes what ChannelHelper.init reads.
        val info = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!
        val meta = info.metaData
        try {
            // Copies the old bundle so its other keys are kept and only CHANNEL is set to "qq".
            // The original reference stays in meta for the restore.
            info.metaData = Bundle(meta ?: Bundle()).apply { putString("CHANNEL", "qq") }
            ChannelHelper.init(app)
            val activity = AppHarness.launch(AboutUsActivity::class.java).get()
            val switch = activity.findViewById<Switch>(R.id.switch_notice)
            // With no saved choice, the switch starts on and SpNotice agrees.
            assertTrue(switch.isShown && switch.isChecked && SpNotice.isNotice())
            switch.performClick()
            assertFalse(SpNotice.isNotice())
            // A new AboutUsActivity reads the saved value, so its switch starts off; the change
            // was stored, not only shown.
            assertFalse(AppHarness.launch(AboutUsActivity::class.java).get().findViewById<Switch>(R.id.switch_notice).isChecked)
            switch.performClick()
            assertTrue(SpNotice.isNotice())
        } finally {
            // Puts the original metadata back and re-inits ChannelHelper, so later tests see the
            // default channel again.
            info.metaData = meta
            ChannelHelper.init(app)
        }
    }
}
