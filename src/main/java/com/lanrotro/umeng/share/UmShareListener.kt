package com.lanrotro.umeng.share

import android.content.Context
import android.widget.Toast

/**
 * Result of a share: onResult runs onSuccess, onError shows a toast.
 */
class UmShareListener(private val context: Context, private val onSuccess: () -> Unit) {

    fun onResult() {
        onSuccess()
    }

    fun onError(message: String) {
        Toast.makeText(context, "分享失败：$message", Toast.LENGTH_SHORT).show()
    }
}
