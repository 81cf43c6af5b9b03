/*
 * Robolectric tests of the basic module. They cover the daily sign-in reward and streak counting,
 * the invite poster's QR code, the friend list with paging, the rules link, random card splits,
 * luck tiers, the channel-throttled permission prompt, request signing, date helpers, name masking
 * and a refused card draw. Most tests start with AppHarness.signIn, which creates a user on the
 * backend replacement. They then launch a screen and poll with waitFor until a dialog, text or
 * count appears. Results are checked in both places: the backend's user record and the local copy
 * kept through SpUser and the SharedPreferencesUtil singleton.
 */
package com.lanrotro.basicmodule

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.lanrotro.AppHarness
import com.lanrotro.AppHarness.backend
import com.lanrotro.AppHarness.dialogs
import com.lanrotro.AppHarness.texts
import com.lanrotro.AppHarness.waitFor
import com.lanrotro.basicmodule.config.ConfigManager
import com.lanrotro.basicmodule.db.guide.SpGuide
import com.lanrotro.basicmodule.db.permission.SpPermission
import com.lanrotro.basicmodule.db.user.SpUser
import com.lanrotro.basicmodule.enums.CallType
import com.lanrotro.basicmodule.enums.CardType
import com.lanrotro.basicmodule.happy_call.addcard.AddCardTypeBean
import com.lanrotro.basicmodule.happy_call.addcard.AddCardViewModel
import com.lanrotro.basicmodule.happy_call.invite_friend.my_friend.MyFriendActivity
import com.lanrotro.basicmodule.happy_call.lucky_value.LuckValueHelper
import com.lanrotro.basicmodule.router.RouterHelper
import com.lanrotro.basicmodule.router.RouterPaths
import com.lanrotro.basicmodule.utils.ChannelHelper
import com.lanrotro.basicmodule.utils.DateUtil
import com.lanrotro.basicmodule.utils.DesensitizationUtils
import com.lanrotro.basicmodule.utils.MD5Util
import com.lanrotro.basicmodule.utils.SharedPreferencesUtil
import com.lanrotro.basicmodule.utils.VersionUtils
import com.lanrotro.basicmodule.utils.happy_call.RandomCardHelper
import com.lanrotro.basicmodule.widgets.dialog.DialogHelper
import com.lanrotro.basicmodule.widgets.dialog.reward.RewardDialog
import com.lanrotro.basicmodule.widgets.dialog.share.ShareDialog
import com.lanrotro.basicmodule.widgets.dialog.signin.SignInDialog
import com.lanrotro.basicmodule.widgets.dialog.signin.SignInManager
import com.lanrotro.core.main.MainActivity
import com.lanrotro.treasuremodule.core.turntable.TurntableActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.sw.basiclib.advertisement.config.AdConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Date
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class BasicModuleTest {

    /**
     * Fetched anew at each use. The streak and permission tests write sign-in and permission keys
     * straight into it to fake earlier days.
     */
    private val sp get() = SharedPreferencesUtil.getInstance()

    /**
     * The H5Activity serves only as the lifecycle owner that ViewModelProvider needs for
     * AddCardViewModel.
     */
    private fun host() = AppHarness.launch(H5Activity::class.java)

    /**
     * A copied list of the backend user's card counts, so a before/after comparison cannot see
     * later changes; index 1 is compared with the local gold_card.
     */
    private fun cards(uid: String) = backend.user(uid)!!.cards.toList()

    @Test
    fun sevenDaySignInGrantsTheDaysRewardOncePerDay() {
        val uid = AppHarness.signIn().userId
        // The guide and location-permission prompt are recorded as already shown before
        // MainActivity starts; the test then looks only for a SignInDialog among its dialogs.
        AdConfig.OPEN_AD = true
        SpGuide.saveShowGuide()
        SpPermission.saveShowLocationPermissionTime()
        val main = AppHarness.launch(MainActivity::class.java).get()
        assertTrue(waitFor { dialogs(main).any { it is SignInDialog } })
        val signIn = dialogs(main).first { it is SignInDialog }
        // Read before the tap, so each later check expects exactly one more normal call.
        val calls = backend.user(uid)!!.normalTimes
        signIn.requireView().findViewById<View>(R.id.tv_operation).performClick()
        // day 1 of a fresh streak gives one normal call, granted by the backend and shown in the reward dialog
        assertTrue(waitFor { dialogs(main).any { it is RewardDialog } })
        // The screen's text is the failure message, so a miss prints what was actually shown.
        assertTrue(AppHarness.screen(main), AppHarness.screen(main).contains("普通召唤×1"))
        assertFalse(signIn.isAdded)
        // Both the backend count and the locally stored user must rise by one.
        assertEquals(calls + 1, backend.user(uid)!!.normalTimes)
        assertEquals(calls + 1, SpUser.getUserInfo().normalCallTimes)
        // opened again the same day: day 1 is marked and a second sign-in is refused
        val again = SignInDialog()
        DialogHelper.show(again, main)
        // Lets the newly shown fragment build its view before requireView is called.
        AppHarness.idle()
        val view = again.requireView()
        assertTrue(texts(view).contains("已签到"))
        assertTrue(view.findViewById<View>(R.id.view_day_1).isSelected)
        assertFalse(view.findViewById<View>(R.id.view_day_2).isSelected)
        view.findViewById<View>(R.id.tv_operation).performClick()
        // Gives the click handler time to post its toast. The backend count below must stay at
        // calls + 1.
        AppHarness.idle(600)
        assertEquals("您已签到", ShadowToast.getTextOfLatestToast())
        assertEquals(calls + 1, backend.user(uid)!!.normalTimes)
    }

    @Test
    fun invitePosterCarriesAQrCodeOfTheInviteLink() {
        val user = AppHarness.signIn()
        val friends = AppHarness.launch(MyFriendActivity::class.java).get()
        friends.findViewById<View>(R.id.iv_share).performClick()
        assertTrue(waitFor { dialogs(friends).any { it is ShareDialog } })
        val share = dialogs(friends).first { it is ShareDialog }
        // The QQ entry sends the poster through a system chooser that wraps an ACTION_SEND intent.
        share.requireView().findViewById<View>(R.id.cl_qq).performClick()
        AppHarness.idle()
        val chooser = shadowOf(friends).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The poster is read back as an image from the content URI in EXTRA_STREAM.
        val poster = friends.contentResolver.openInputStream(send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!)!!.use { ImageIO.read(it) }
        // ARGB pixels row by row, which RGBLuminanceSource turns into luminance for
        // HybridBinarizer and QRCodeReader.
        val pixels = poster.getRGB(0, 0, poster.width, poster.height, null, 0, poster.width)
        val code = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(poster.width, poster.height, pixels))))
        // The code must hold the invite page link ending in the signed-in user's own invite code.
        assertEquals("http://www.app-share.example/static/kxzh/invite/index.html?inviteCode=${user.inviteCode}", code.text)
        // The share dialog closes itself once the poster has been sent.
        assertFalse(share.isAdded)
    }

    @Test
    fun friendListShowsWhoJoinedWithTheInviteCode() {
        val user = AppHarness.signIn()
        // Logging a new account in with this user's invite code makes it this user's friend on the
        // backend.
        val friend = backend.login("friend-of-${user.userId}", user.inviteCode)
        // RouterHelper.start only posts an intent. The started intent is taken from the
        // application's shadow and launched explicitly.
        AppHarness.routeFromThisApp()
        RouterHelper.start(RouterPaths.INVITE_FRIEND_PATH)
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MyFriendActivity::class.java.name, intent.component!!.className)
        val list = AppHarness.launch(MyFriendActivity::class.java, intent).get()
        assertTrue(waitFor { texts(list.window.decorView).contains(friend["name"]) })
        // With one friend listed, the empty-state view stays hidden.
        assertEquals(View.GONE, list.findViewById<View>(R.id.include_empty).visibility)
    }

    @Test
    fun friendListStopsRefreshingAndRetriesAPageThatFailed() {
        val user = AppHarness.signIn()
        // 25 friends give a first page of 20 (as checked below) and a second page of 5.
        repeat(25) { backend.login("friend-$it-of-${user.userId}", user.inviteCode) }
        val list = AppHarness.launch(MyFriendActivity::class.java).get()
        val rv = list.findViewById<RecyclerView>(R.id.rv_friend)
        val adapter = rv.adapter as BaseQuickAdapter<*, *>
        assertTrue(waitFor { adapter.data.size == 20 })
        // a refresh that fails stops the spinner and keeps the friends shown
        assertTrue(AppHarness.refreshFailing(list.findViewById<SmartRefreshLayout>(R.id.refresh_layout)))
        assertEquals(20, adapter.data.size)
        // Requests fail inside this block. Scrolling to the last row triggers load-more, whose
        // footer must end in Fail.
        AppHarness.errorPage {
            rv.scrollToPosition(adapter.itemCount - 1)
            assertTrue(waitFor { adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.Fail })
        }
        // Outside the error block the retry asks again for page two, so 20 + 5 = 25 rows.
        adapter.loadMoreModule.loadMoreToLoading() // the failed footer is tapped: the same page is asked for again
        assertTrue(waitFor { adapter.data.size == 25 })
    }

    @Test
    fun rulesLinkOpensH5OnItsUrl() {
        AppHarness.signIn()
        AppHarness.routeFromThisApp()
        val wheel = AppHarness.launch(TurntableActivity::class.java).get()
        AppHarness.click(wheel.window.decorView, "规则")
        val h5 = AppHarness.next(wheel)!!.get() as H5Activity
        val web = h5.findViewById<WebView>(R.id.web_view)
        // The rules screen loads its fixed page URL into the WebView.
        assertEquals("http://www.rules.example/static/html/turntable_rule.html", shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun randomCardsAddUpToTheirNumberOfOrdinaryCards() {
        val seen = HashSet<Int>()
        // Every total from 0 to 40 is split five times, giving 205 random splits.
        for (num in 0..40) repeat(5) {
            val cards = RandomCardHelper.getCard(num)
            // The parts add up to num, and no type appears twice in one split.
            assertEquals(num, cards.sumOf { it.num })
            assertEquals(cards.size, cards.map { it.type }.toSet().size)
            assertTrue(cards.all { it.num > 0 && it.type in 1..4 })
            cards.mapTo(seen) { it.type }
        }
        // Across all splits, each of the four types appears at least once.
        assertEquals(setOf(1, 2, 3, 4), seen)
    }

    @Test
    fun luckGivesTheSuccessRateOfItsTier() {
        // the last luck of the lowest tier, then the first luck of each tier
        val tiers = mapOf(
            39 to 30, 40 to 40, 50 to 50, 70 to 60, 100 to 70, 150 to 75, 250 to 80, 500 to 85, 800 to 90, 1300 to 95,
            1800 to 96, 2500 to 97, 3500 to 98, 4500 to 99
        )
        for ((luck, rate) in tiers) {
            // getSuccessRate reads luck from the stored user, so luck is saved first. For example,
            // 39 gives 30.00% and 40 gives 40.00%.
            SpUser.saveUserInfo(SpUser.getUserInfo().apply { this.luck = luck })
            assertEquals("luck $luck", "$rate.00%", LuckValueHelper.getSuccessRate())
        }
    }

    @Test
    fun signInStreaksCountConsecutiveDaysAndRestartAfterSeven() {
        val manager = SignInManager.getInstance()!!
        // The preference key for a day: "signIn" followed by that date as yyyyMMdd, counted back
        // daysAgo days from today.
        val key = { daysAgo: Int -> "signIn" + DateUtil.before("yyyyMMdd", Date(), daysAgo) }
        // Clears the keys for today and the 61 days before, then marks the given days as signed.
        fun days(vararg ago: Int) {
            (0..61).forEach { sp.remove(key(it)) }
            ago.forEach { sp.setBoolean(key(it), true) }
        }
        // Nothing signed gives 0. Signing today gives 1, and a second sign-in the same day returns
        // false.
        days()
        assertEquals(0, manager.signedDays)
        assertTrue(manager.signIn())
        assertTrue(manager.isSignIn)
        assertEquals(1, manager.signedDays)
        assertFalse(manager.signIn())
        // Yesterday and the day before count 2, and today's sign-in makes 3.
        days(1, 2)
        assertEquals(2, manager.signedDays)
        manager.signIn()
        assertEquals(3, manager.signedDays)
        // Yesterday missing breaks the run, so days 2 to 4 count for nothing.
        days(2, 3, 4)
        assertEquals(0, manager.signedDays)
        days(1, 2, 3, 4, 5, 6)
        assertEquals(6, manager.signedDays)
        manager.signIn()
        assertEquals(7, manager.signedDays)
        // Ten past days plus today give an allSignedDays of 11.
        days(*(1..10).toList().toIntArray())
        manager.signIn()
        assertEquals(11, manager.allSignedDays)
        // after a full seven-day run the streak restarts at day 1
        days(1, 2, 3, 4, 5, 6, 7)
        // After a finished seven-day run, initSignedDays resets the streak to 0. It removes
        // yesterday's key but keeps the one from two days ago.
        manager.initSignedDays()
        assertEquals(0, manager.signedDays)
        assertFalse(sp.getBoolean(key(1), false))
        assertTrue(sp.getBoolean(key(2), false))
    }

    /** SpPermission reads the channel once per process; a fresh copy of the class reads the channel set now. */
    private fun spPermission(channel: String?): (String) -> Any? {
        val app = RuntimeEnvironment.getApplication()
        // The CHANNEL entry is put into the package's metadata; a null channel removes the
        // metadata bundle.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData =
            channel?.let { Bundle().apply { putString("CHANNEL", it) } }
        // ChannelHelper is initialised again so it reads the metadata just set.
        com.sw.basiclib.utils.ChannelHelper.init(app)
        val name = SpPermission::class.java.name
        // The class file is read from the classpath and defined in a new child ClassLoader. This
        // gives a fresh copy whose static setup runs again and reads the current channel.
        val bytes = javaClass.classLoader!!.getResourceAsStream(name.replace('.', '/') + ".class")!!.readBytes()
        val cls = object : ClassLoader(javaClass.classLoader) {
            val copy: Class<*> = defineClass(name, bytes, 0, bytes.size)
        }.copy
        // The copy's Kotlin object instance, on which each method name is invoked without
        // arguments.
        val instance = cls.getField("INSTANCE").get(null)
        return { method -> cls.getMethod(method).invoke(instance) }
    }

    @Test
    fun permissionPromptIsThrottledByChannel() {
        val now = Date()
        try {
            // The first channel throttles the prompt per day, the second per hour, as the stored
            // PERMISSION_TIME format shows.
            for ((channel, pattern) in listOf("toutiao" to "yyyyMMdd", "kuaishou" to "yyyyMMddHH")) {
                val permission = spPermission(channel)
                permission("clear")
                assertEquals(true, permission("isShowPermission"))
                permission("saveShowPermissionTime")
                assertEquals(SimpleDateFormat(pattern).format(Date()), sp.getString("PERMISSION_TIME", ""))
                assertEquals(false, permission("isShowPermission"))
                // shown one period ago: shown again
                val period = if (pattern.endsWith("HH")) 3_600_000L else 86_400_000L
                sp.setString("PERMISSION_TIME", SimpleDateFormat(pattern).format(Date(now.time - period)))
                assertEquals(channel, true, permission("isShowPermission"))
            }
            // For this channel the prompt stays off even with nothing stored.
            val store = spPermission("huawei")
            store("clear")
            assertEquals(false, store("isShowPermission"))
        } finally {
            // Restores the channel-free metadata, so later tests do not inherit a channel.
            spPermission(null)
        }
    }

    @Test
    fun signAddsAppIdChannelAndVersionAndKeepsTheRest() {
        // uid and a non-blank appId are kept, while channel and version_code are replaced with the
        // app's own values.
        val signed = MD5Util.sign(hashMapOf("uid" to "7", "appId" to "mine", "channel" to "old", "version_code" to -1))
        assertEquals(mapOf("uid" to "7", "appId" to "mine", "channel" to ChannelHelper.getChannel(), "version_code" to VersionUtils.getVersionCode()), signed)
        // A missing appId, an empty one or the text "null" is each replaced by the configured
        // AD_ID.
        for (given in listOf(hashMapOf(), hashMapOf<String, Any>("appId" to ""), hashMapOf<String, Any>("appId" to "null"))) {
            assertEquals(ConfigManager.getInstance().AD_ID, MD5Util.sign(given)["appId"])
        }
    }

    @Test
    fun dateUtilFormatsShiftsAndSplitsTimes() {
        val day = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-01-01 08:30:00")!!
        // One day before 2024-01-01 is 20231231. Thirty-one days before is 20231201, and 60 days
        // later is 2024-03-01 (31 January days plus 29 February days).
        assertEquals("20231231", DateUtil.before("yyyyMMdd", day, 1))
        assertEquals("20231201", DateUtil.before("yyyyMMdd", day, 31))
        assertEquals("2024-03-01", DateUtil.format("yyyy-MM-dd", DateUtil.addDay(day, 60)))
        assertEquals("2023-12-25", DateUtil.format("yyyy-MM-dd", DateUtil.addDay(day, -7)))
        // 90 061 000 ms is 90 061 s, which is one day plus 3 661 s, shown as 1天 01:01:01. 36 123
        // 000 ms is 10 h 2 min 3 s. Under a second shows as zeros.
        assertEquals("1天 01:01:01", DateUtil.longTimeToDay(90_061_000))
        assertEquals("10:02:03", DateUtil.longTimeToDay(36_123_000))
        assertEquals("00:00:00", DateUtil.longTimeToDay(999))
        assertEquals("000000", DateUtil.format("HHmmss", DateUtil.beginTime))
        assertEquals("235959", DateUtil.format("HHmmss", DateUtil.endTime))
        // beginTime and endTime bound today; offsetBegin must fall below 86 400.
        assertEquals(DateUtil.format(), DateUtil.format("yyyyMMdd", DateUtil.beginTime))
        assertTrue(DateUtil.offsetBegin in 0 until 86_400)
    }

    @Test
    fun namesAreMaskedButTheirEnds() {
        // Empty and one-character names stay as they are. Two characters keep the first; longer
        // names keep both ends and star each character between.
        assertEquals("", DesensitizationUtils.getShowName(""))
        assertEquals("张", DesensitizationUtils.getShowName("张"))
        assertEquals("张*", DesensitizationUtils.getShowName("张三"))
        assertEquals("欧**锋", DesensitizationUtils.getShowName("欧阳小锋"))
    }

    @Test
    fun backendRefusalIsShownAsItsMessage() {
        val uid = AppHarness.signIn().userId
        // With no normal calls left on the backend, adding a gold card must be refused.
        backend.user(uid)!!.normalTimes = 0
        val before = cards(uid)
        var added = false
        ViewModelProvider(host().get())[AddCardViewModel::class.java]
            .addCard(CallType.NormalCall, listOf(AddCardTypeBean(CardType.GoldCard.id))) { added = true }
        // The toast shows the backend's refusal text. The success callback does not run, and
        // neither the backend cards nor the local gold count change.
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() == "普通召唤次数不足" })
        assertFalse(added)
        assertEquals(before, cards(uid))
        assertEquals(before[1], SpUser.getUserInfo().gold_card)
    }
}
