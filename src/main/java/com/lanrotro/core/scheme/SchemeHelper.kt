/*
 * Extracts an invite code or a card event from a link string and from the current clipboard text.
 * Each parser strips a fixed prefix by character count and splits at a fixed marker. For card
 * events the passed data is tried before the clipboard, and every successful extraction clears the
 * clipboard so the same text is not picked up twice.
 */
package com.lanrotro.core.scheme

import android.content.Context
import android.text.TextUtils
import com.lanrotro.basicmodule.event.SchemeEvent
import com.lanrotro.basicmodule.utils.ClipboardUtil
import com.lanrotro.log.KLog

object SchemeHelper {
    /**
     * Returns the text between the 10-character "#register|" prefix and "&&undefined#". For
     * example, "#register|AB12&&undefined#" gives "AB12". The result is empty when neither source
     * holds such text or parsing throws.
     */
    fun getInviteCode(context: Context, data: String = ""): String {
        val copy = ClipboardUtil.getCopy(context)
        if (TextUtils.isEmpty(data) && TextUtils.isEmpty(copy)) {
            return ""
        }
        var code = ""

        if (data.startsWith("#register|") && data.endsWith("&&undefined#")) {
            try {
                // The endsWith check above guarantees the marker exists, so indexOf is not -1
                // here.
                code = data.substring(10, data.indexOf("&&undefined#"))
                ClipboardUtil.clearClipboard(context)
            } catch (e: Exception) {
                e.printStackTrace()
                KLog.e(e.message)
                code = ""
            }
        }
        // A code found on the clipboard takes precedence over the one from data
        if (copy.startsWith("#register|") && copy.endsWith("&&undefined#")) {
            return try {
                code = copy.substring(10, copy.indexOf("&&undefined#"))
                ClipboardUtil.clearClipboard(context)
                code
            } catch (e: Exception) {
                e.printStackTrace()
                KLog.e(e.message)
                ""
            }
        }
        return code
    }

    fun getAskGive(context: Context, data: String = ""): SchemeEvent? {
        val copy = ClipboardUtil.getCopy(context)
        if (TextUtils.isEmpty(data) && TextUtils.isEmpty(copy)) {
            return null
        }

        try {
            if (data.startsWith("shengwu://app.cards.ask4card?cardId=")) {
                // If "&accountId=" is absent, indexOf returns -1 and substring throws. The catch
                // below then lets the clipboard be tried.
                val cardId = data.substring(36, data.indexOf("&accountId="))
                val accountId = data.substring(data.indexOf("&accountId=") + 11, data.length)
                KLog.e("getAskGive==data==cardId:" + cardId + "====accountId:" + accountId)
                ClipboardUtil.clearClipboard(context)
                return SchemeEvent(true, cardId, accountId)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            KLog.e(e.message)
        }

        // Reached when data did not match the prefix or failed to parse.
        try {
            if (copy.startsWith("shengwu://app.cards.ask4card?cardId=")) {
                val cardId = copy.substring(36, copy.indexOf("&accountId="))
                val accountId = copy.substring(copy.indexOf("&accountId=") + 11, copy.length)
                KLog.e("getAskGive==copy==cardId:" + cardId + "====accountId:" + accountId)
                ClipboardUtil.clearClipboard(context)
                return SchemeEvent(true, cardId, accountId)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            KLog.e(e.message)
        }
        return null
    }

    /**
     * Follows the same pattern for give2card. The recordId runs from index 39, the prefix length,
     * to "&cardId=", and cardId takes the rest after that 8-character marker. The first
     * SchemeEvent argument is false, and cardId is passed before recordId, the reverse of their
     * order in the link.
     */
    fun getReceiveCard(context: Context, data: String = ""): SchemeEvent? {
        val copy = ClipboardUtil.getCopy(context)
        if (TextUtils.isEmpty(data) && TextUtils.isEmpty(copy)) {
            return null
        }

        try {
            if (data.startsWith("shengwu://app.cards.give2card?recordId=")) {
                // A missing "&cardId=" makes indexOf return -1 so substring throws, and control
                // falls through to the clipboard attempt.
                val recordId = data.substring(39, data.indexOf("&cardId="))
                val cardId = data.substring(data.indexOf("&cardId=") + 8, data.length)
                KLog.e("getReceiveCard==data==cardId:" + cardId + "====recordId:" + recordId)
                ClipboardUtil.clearClipboard(context)
                return SchemeEvent(false, cardId, recordId)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            KLog.e(e.message)
        }

        try {
            if (copy.startsWith("shengwu://app.cards.give2card?recordId=")) {
                val recordId = copy.substring(39, copy.indexOf("&cardId="))
                val cardId = copy.substring(copy.indexOf("&cardId=") + 8, copy.length)
                KLog.e("getReceiveCard==copy==cardId:" + cardId + "====recordId:" + recordId)
                ClipboardUtil.clearClipboard(context)
                return SchemeEvent(false, cardId, recordId)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            KLog.e(e.message)
        }
        return null
    }
}
