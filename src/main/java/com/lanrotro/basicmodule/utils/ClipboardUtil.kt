/*
 * Reads and clears the system clipboard, getting the ClipboardManager from the given context on
 * every call.
 */
package com.lanrotro.basicmodule.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

object ClipboardUtil {

    /**
     * The text on the clipboard, or "" when there is none.
     */
    fun getCopy(context: Context): String {
        val clip = clipboard(context).primaryClip ?: return ""
        if (clip.itemCount == 0) return ""
        // Only the first item is read, and coerceToText also turns a URI or intent item into text.
        return clip.getItemAt(0).coerceToText(context)?.toString() ?: ""
    }

    fun clearClipboard(context: Context) {
        clipboard(context).setPrimaryClip(ClipData.newPlainText("", ""))
    }

    private fun clipboard(context: Context) =
        context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
}
