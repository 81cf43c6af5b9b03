package com.lanrotro.core

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.lanrotro.basicmodule.event.SchemeEvent
import com.lanrotro.basicmodule.risk.RiskStrategyHelper
import com.lanrotro.basicmodule.utils.ClipboardUtil
import com.lanrotro.core.scheme.SchemeHelper
import com.sw.basiclib.advertisement.cache.SpInitConfig
import com.sw.basiclib.entity.OpenAdBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules the app module's jobs rest on: deep-link and invite parsing, risk strategies. */
@RunWith(RobolectricTestRunner::class)
class CoreRulesTest {

    private val ctx: Context get() = ApplicationProvider.getApplicationContext()

    private fun clip(text: String) =
        (ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("", text))

    private fun ev(e: SchemeEvent?) = e?.let { "${it.isSend} ${it.cardId} ${it.accountOrRecordId}" }

    @Test
    fun schemeHelperParsesLinksAndClipboard() {
        val give = "shengwu://app.cards.give2card?recordId="
        val ask = "shengwu://app.cards.ask4card?cardId="
        // both hosts from the link; each reader ignores the other host and links missing a parameter
        assertEquals("false 3 17", ev(SchemeHelper.getReceiveCard(ctx, "${give}17&cardId=3")))
        assertEquals("true 5 10009", ev(SchemeHelper.getAskGive(ctx, "${ask}5&accountId=10009")))
        assertNull(SchemeHelper.getAskGive(ctx, "${give}17&cardId=3"))
        assertNull(SchemeHelper.getReceiveCard(ctx, "${ask}5&accountId=10009"))
        assertNull(SchemeHelper.getAskGive(ctx, "${ask}5"))
        assertNull(SchemeHelper.getReceiveCard(ctx, "${give}17"))
        assertNull(SchemeHelper.getReceiveCard(ctx))

        // clipboard fallback (SplashActivity passes "null" for no link), cleared once used
        clip("${give}8&cardId=1")
        assertEquals("false 1 8", ev(SchemeHelper.getReceiveCard(ctx, "null")))
        assertEquals("", ClipboardUtil.getCopy(ctx))
        // a good link wins over the clipboard, which is cleared all the same; a broken link falls back to it
        clip("${ask}2&accountId=10")
        assertEquals("true 4 11", ev(SchemeHelper.getAskGive(ctx, "${ask}4&accountId=11")))
        assertEquals("", ClipboardUtil.getCopy(ctx))
        clip("${ask}2&accountId=10")
        assertEquals("true 2 10", ev(SchemeHelper.getAskGive(ctx, "${ask}4")))

        // invite codes: from the link, the clipboard's wins, a wrong suffix or prefix gives none
        assertEquals("AB12", SchemeHelper.getInviteCode(ctx, "#register|AB12&&undefined#"))
        clip("#register|CD34&&undefined#")
        assertEquals("CD34", SchemeHelper.getInviteCode(ctx, "#register|AB12&&undefined#"))
        assertEquals("", ClipboardUtil.getCopy(ctx))
        clip("#register|EF56")
        assertEquals("", SchemeHelper.getInviteCode(ctx, "null"))
        assertEquals("#register|EF56", ClipboardUtil.getCopy(ctx))
        assertEquals("", SchemeHelper.getInviteCode(ctx, "register|GH78&&undefined#"))
    }

    @Test
    fun riskStrategyFollowsSavedRiskTypes() {
        val open = { (1..5).filter { RiskStrategyHelper.openStrategy(it) } }
        assertEquals("no config saved", emptyList<Int>(), open())
        SpInitConfig.saveInitConfig(OpenAdBean(riskTypes = null))
        assertEquals(emptyList<Int>(), open())
        SpInitConfig.saveInitConfig(OpenAdBean(riskTypes = emptyList()))
        assertEquals(emptyList<Int>(), open())
        SpInitConfig.saveInitConfig(OpenAdBean(riskTypes = listOf(2, null, 5, 9)))
        assertEquals(listOf(2, 5), open())
    }
}
