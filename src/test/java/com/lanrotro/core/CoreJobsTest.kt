/*
 * Robolectric tests of the app module's flows against the backend replacement. They cover first
 * start with the disclaimer, the risk-blocked emulator screen, the location prompt, tab switching
 * by MainTabEvent, card give/ask links and an invite code taken from the clipboard at login. A
 * flow moves on by waiting until one activity is finishing and then launching the activity it
 * started through next. The tests change process-wide state: AdConfig flags, Config.scheme, the
 * ConfigManager variant and the backend catalogue. resetStatics restores RISK_FZ and scheme after
 * each test, and the tests put other changes back in finally blocks.
 */
package com.lanrotro.core

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParser
import com.lanrotro.AppHarness
import com.lanrotro.AppHarness.backend
import com.lanrotro.AppHarness.click
import com.lanrotro.AppHarness.dialogs
import com.lanrotro.AppHarness.launch
import com.lanrotro.AppHarness.next
import com.lanrotro.AppHarness.screen
import com.lanrotro.AppHarness.waitFor
import com.lanrotro.basicmodule.config.APP
import com.lanrotro.basicmodule.config.Config
import com.lanrotro.basicmodule.config.ConfigManager
import com.lanrotro.basicmodule.db.first.SpFirst
import com.lanrotro.basicmodule.db.guide.SpGuide
import com.lanrotro.basicmodule.db.permission.SpPermission
import com.lanrotro.basicmodule.db.user.SpUser
import com.lanrotro.basicmodule.event.EventBusHelper
import com.lanrotro.basicmodule.event.MainTabEvent
import com.lanrotro.basicmodule.utils.ClipboardUtil
import com.lanrotro.basicmodule.widgets.dialog.card.CardDialog
import com.lanrotro.basicmodule.widgets.dialog.common.CommonDialog
import com.lanrotro.basicmodule.widgets.dialog.disclaimer.DisclaimerDialog
import com.lanrotro.core.emulator.EmulatorActivity
import com.lanrotro.core.main.MainActivity
import com.lanrotro.core.scheme.SchemeActivity
import com.lanrotro.core.splash.SplashActivity
import com.sw.basiclib.advertisement.cache.SpInitConfig
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.basiclib.entity.OpenAdBean
import com.sw.risk.api.RiskApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config as RoboConfig
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowLog

/** The app module's jobs: first start, blocked device, location prompt, main tabs, card links, invite code at login. */
@RunWith(RobolectricTestRunner::class)
@RoboConfig(qualifiers = "w360dp-h800dp")
class CoreJobsTest {

    /**
     * The application context, used for the clipboard.
     */
    private val app: Context get() = ApplicationProvider.getApplicationContext()

    /**
     * Grants the phone, storage and fine-location permissions on the application, so these splash
     * runs need no answer to a permission request.
     */
    private fun grantStartPermissions() = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        .grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION)

    /**
     * The window view of the one shown dialog of type T; single fails when there is none or more
     * than one.
     */
    private inline fun <reified T : DialogFragment> dialogView(activity: FragmentActivity) =
        dialogs(activity).filterIsInstance<T>().single().dialog!!.window!!.decorView

    /** The main screen's own tab bar (the index and call pages hold a tab_layout of their own, found first by id). */
    private fun mainTabs(main: Activity) = (main.findViewById<ViewPager2>(R.id.view_pager).parent as ViewGroup)
        .let { bar -> (0 until bar.childCount).map(bar::getChildAt).filterIsInstance<TabLayout>().single() }

    /**
     * Both are process-wide statics that some tests set and later tests read.
     */
    @After
    fun resetStatics() {
        AdConfig.RISK_FZ = false
        Config.scheme = null
    }

    @Test
    fun firstStartShowsDisclaimerThenMainScreen() {
        AdConfig.RISK_FZ = false
        val splash = launch(SplashActivity::class.java).get()
        assertTrue(waitFor { dialogs(splash).any { it is DisclaimerDialog } })
        // Five idle seconds with the disclaimer open: the user must not be logged in yet and the
        // splash must not be finishing.
        AppHarness.idle(5000)
        assertFalse("nothing starts before the user agrees", SpUser.checkLogin() || splash.isFinishing)

        // Agreeing records the disclaimer as known and asks for permissions. The test answers with
        // every permission denied.
        click(dialogView<DisclaimerDialog>(splash), "同意")
        assertTrue(SpFirst.isKnow())
        val request = shadowOf(splash).lastRequestedPermission!!
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        assertTrue("a denial still goes on", waitFor(20) { splash.isFinishing })

        // The splash starts the main screen with its four tabs, and the new user now exists on the
        // backend.
        val main = next(splash)!!.get() as MainActivity
        assertTrue(waitFor { screen(main).contains("搜索想要的福利") })
        assertEquals(4, mainTabs(main).tabCount)
        assertTrue(backend.user(SpUser.getUserInfo().userId) != null)
    }

    @Test
    fun blockedDeviceScreen() {
        // With RISK_FZ set, the splash leads to EmulatorActivity instead of the main screen.
        AdConfig.RISK_FZ = true
        SpFirst.saveKnow()
        grantStartPermissions()
        val splashC = launch(SplashActivity::class.java)
        assertTrue(waitFor(20) { splashC.get().isFinishing })
        val emuC = next(splashC.get())!!
        val emu = emuC.get() as EmulatorActivity
        assertTrue(screen(emu).contains("您的设备环境存在异常"))

        // RISK_FZ: "联系客服" goes to customer service, the user stays on the blocked screen
        click(dialogView<CommonDialog>(emu), "联系客服")
        assertFalse(emu.isFinishing)
        assertNull(shadowOf(emu).nextStartedActivity)
        assertTrue(ShadowLog.getLogsForTag("7moor").isNotEmpty())

        // "晚点再来" closes the whole app
        val emuC2 = launch(EmulatorActivity::class.java)
        click(dialogView<CommonDialog>(emuC2.get()), "晚点再来")
        assertTrue(listOf<Activity>(splashC.get(), emu, emuC2.get()).all { it.isFinishing })
        listOf(splashC, emuC, emuC2).forEach { it.destroy() }

        // strategy 5 without RISK_FZ lets the user on to the main screen
        AdConfig.RISK_FZ = false
        // With RISK_FZ off and risk type 5 configured, the same button finishes the screen and
        // starts MainActivity.
        SpInitConfig.saveInitConfig(OpenAdBean(riskTypes = listOf(5)))
        val emu3 = launch(EmulatorActivity::class.java).get()
        click(dialogView<CommonDialog>(emu3), "联系客服")
        assertTrue(emu3.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(emu3).nextStartedActivity.component!!.className)
    }

    @Test
    fun deviceCheckAndRiskStrategyThreeDecideTheBlockedScreen() {
        AdConfig.OPEN_AD = false
        SpFirst.saveKnow()
        grantStartPermissions()
        AppHarness.signIn()
        // Starts the splash, waits until it is finishing and returns the class of the activity it
        // started next.
        fun open() = launch(SplashActivity::class.java).get()
            .let { splash -> assertTrue(waitFor(20) { splash.isFinishing }); next(splash)!!.get().javaClass }
        // The catalogue's adConfig is edited in place; the original riskTypes is saved so the
        // finally block can put it back.
        val adConfig = backend.catalogue["adConfig"].asJsonObject
        val riskTypes = adConfig["riskTypes"]
        try {
            // every score is risky; strategy 3 blocks only the day's first open
            adConfig.addProperty("riskScore", -1)
            adConfig.add("riskTypes", JsonParser.parseString("[3]"))
            // With strategy 3, the first open is blocked and a second open goes to the main
            // screen.
            assertEquals(EmulatorActivity::class.java, open())
            assertEquals(MainActivity::class.java, open())
        } finally {
            // Restores the catalogue score and pushes the same score into RiskApi, so later opens
            // are not judged risky.
            adConfig.addProperty("riskScore", 60)
            adConfig.add("riskTypes", riskTypes)
            RiskApi.updateConfig(900, 60)
        }
        // a device whose build properties are an emulator's is blocked on any open
        ShadowBuild.setFingerprint("generic/sdk_gphone64_x86_64/emu64x:15/AE3A.240806.005/12228598:user/release-keys")
        // With the emulator fingerprint in place, even this later open is blocked.
        assertEquals(EmulatorActivity::class.java, open())
    }

    @Test
    fun locationPromptAsksForFineLocation() {
        AdConfig.OPEN_AD = false
        AppHarness.signIn()
        SpGuide.saveShowGuide()
        // Lets the permission request started from the main screen land in an activity the test
        // can inspect.
        AppHarness.bindPermissionBridge()
        val main = launch(MainActivity::class.java).get()
        // "立即开启" starts that activity, which requests fine location alone. The prompt is then
        // recorded as shown.
        click(dialogView<CommonDialog>(main), "立即开启")
        assertTrue(waitFor { shadowOf(main).peekNextStartedActivity() != null })
        val bridge = next(main)!!.get()
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), shadowOf(bridge).lastRequestedPermission.requestedPermissions.toList())
        assertTrue(SpPermission.isShowOriginLocationPermission())
    }

    @Test
    fun mainTabsFollowMainTabEvent() {
        AdConfig.OPEN_AD = false
        AppHarness.signIn()
        val variant = ConfigManager.getApp()
        // Counts live threads named Timer-. The count taken before launch must return once the
        // main screen is destroyed.
        val timers = { Thread.getAllStackTraces().keys.count { it.name.startsWith("Timer-") && it.isAlive } }
        val before = timers()
        val controller = launch(MainActivity::class.java)
        val main = controller.get()
        val pager = main.findViewById<ViewPager2>(R.id.view_pager)
        val tabs = mainTabs(main)
        assertEquals(4, tabs.tabCount)
        assertTrue(waitFor { screen(main).contains("搜索想要的福利") })

        // Tab 3 moves the pager and the tab bar to position 3 and replaces the index page text
        // with the card pack.
        EventBusHelper.post(MainTabEvent(3))
        assertTrue(waitFor { screen(main).contains("我的卡包") })
        assertEquals(3, pager.currentItem)
        assertEquals(3, tabs.selectedTabPosition)
        assertFalse(screen(main).contains("搜索想要的福利"))

        EventBusHelper.post(MainTabEvent(2))
        assertTrue(waitFor { screen(main).contains("幸运转盘") })
        assertFalse(screen(main).contains("我的卡包"))
        assertEquals(2, tabs.selectedTabPosition)
        controller.pause().stop().destroy()
        assertTrue("the timer ends with the screen", waitFor { timers() == before })

        // the variant with three pages when ads are off: the last tab is the profile
        ConfigManager.setApp(APP.V10God216)
        try {
            val three = launch(MainActivity::class.java)
            val icons = mainTabs(three.get()).let { t -> (0 until t.tabCount).map { t.getTabAt(it)!!.customView!!.findViewById<ImageView>(R.id.tab_image) } }
            assertEquals(listOf(R.drawable.main_tab_index, R.drawable.main_tab_call, R.drawable.main_tab_my), icons.map { shadowOf(it.drawable).createdFromResId })
            three.pause().stop().destroy()
        } finally {
            ConfigManager.setApp(variant)
        }
    }

    @Test
    fun cardLinksMoveCardsBetweenUsers() {
        AdConfig.OPEN_AD = false
        // A link left from an earlier test would otherwise be handled here.
        Config.scheme = null
        val b = AppHarness.signIn().userId
        // A second backend account, A, whose cards move to and from the signed-in user B.
        val a = backend.login("core-friend-of-$b")["uid"] as String
        val userA = backend.user(a)!!
        val userB = backend.user(b)!!

        // A gives a silver card by link; B opens it and takes it
        val silverA = userA.cards[2]
        val silverB = userB.cards[2]
        // The give request returns the recordId that the give link carries.
        val give = JsonParser.parseString(backend.request("/api/card/give", mapOf("uid" to a, "type" to 2))).asJsonObject
        val recordId = give["data"].asJsonObject["recordId"].asLong
        // The scheme screen finishes at once and opens the main screen, which shows the card
        // offer.
        val scheme = launch(SchemeActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("shengwu://app.cards.give2card?recordId=$recordId&cardId=2"))).get()
        assertTrue(scheme.isFinishing)
        AppHarness.idle()
        val mainC = next(scheme)!!
        val main = mainC.get() as MainActivity
        assertTrue(waitFor { dialogs(main).any { it is CardDialog } })
        assertTrue(screen(main).contains("送你一张 银卡"))
        // Accepting moves one silver card from A to B.
        click(dialogView<CardDialog>(main), "收下")
        assertTrue(waitFor { dialogs(main).none { it is CardDialog } })
        assertEquals(silverA - 1, userA.cards[2])
        assertEquals(silverB + 1, userB.cards[2])

        // A asks B for a copper card by link; B opens it with the app already open and sends it
        val copperA = userA.cards[3]
        val copperB = userB.cards[3]
        launch(SchemeActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("shengwu://app.cards.ask4card?cardId=3&accountId=$a")))
        AppHarness.idle(600)
        // The ask link is opened while the main screen exists. Pausing and resuming it is followed
        // by the card dialog appearing.
        mainC.pause().resume()
        assertTrue(waitFor { dialogs(main).any { it is CardDialog } })
        assertTrue(screen(main).contains("好友请您赠Ta 铜卡"))
        // Recreating the screen must bring the dialog back with the same card text.
        val again = mainC.recreate().get() as MainActivity // e.g. after a configuration change: the dialog comes back with its card
        assertTrue(waitFor { screen(again).contains("好友请您赠Ta 铜卡") })
        // Sending moves one copper card from B to A. Config.scheme is null afterwards.
        click(dialogView<CardDialog>(again), "送Ta")
        assertTrue(waitFor { dialogs(again).none { it is CardDialog } })
        assertEquals(copperA + 1, userA.cards[3])
        assertEquals(copperB - 1, userB.cards[3])
        assertNull(Config.scheme)
    }

    @Test
    fun inviteCodeOnClipboardMakesFriendsAtLogin() {
        AdConfig.RISK_FZ = false
        val inviter = backend.login("core-inviter-${System.nanoTime()}")
        (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
            .setPrimaryClip(ClipData.newPlainText("", "#register|${inviter["invite_code"]}&&undefined#"))
        SpFirst.saveKnow()
        grantStartPermissions()
        val splash = launch(SplashActivity::class.java).get()
        assertTrue(waitFor(20) { splash.isFinishing })

        val me = SpUser.getUserInfo().userId
        assertTrue(SpUser.checkLogin())
        // After login, the new user is the inviter's only friend and the clipboard has been
        // emptied.
        assertEquals(listOf(me), backend.user(inviter["uid"] as String)!!.friends)
        assertEquals("", ClipboardUtil.getCopy(app))
    }
}
