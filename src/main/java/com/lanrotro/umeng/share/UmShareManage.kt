package com.lanrotro.umeng.share

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import com.lanrotro.umeng.UmengHelper
import java.io.File

/**
 * Share of the poster bitmap. Instead of the Umeng QQ/WeChat SDKs, the poster goes to Android's
 * share sheet (ACTION_SEND with the image); once the sheet is open the share counts as done.
 */
class UmShareManage private constructor() {

    companion object {
        private val instance = UmShareManage()

        @JvmStatic
        fun getInstance(): UmShareManage = instance

        /** The Umeng SDK would take its callback here; the share sheet needs none. */
        @JvmStatic
        fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        }
    }

    fun shareQQBitmap(context: Context, bitmap: Bitmap?, listener: UmShareListener) {
        shareBitmap(context, bitmap, "分享到QQ", listener)
    }

    fun shareWechatBitmap(context: Context, bitmap: Bitmap?, listener: UmShareListener) {
        shareBitmap(context, bitmap, "分享到微信", listener)
    }

    private fun shareBitmap(context: Context, bitmap: Bitmap?, title: String, listener: UmShareListener) {
        if (bitmap == null) {
            listener.onError("图片生成失败")
            return
        }
        try {
            val intent = Intent(Intent.ACTION_SEND)
                .setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, imageUri(context, bitmap))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            val chooser = Intent.createChooser(intent, title)
            if (context !is Activity) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(chooser)
            listener.onResult()
        } catch (e: Exception) {
            Log.e(UmengHelper.TAG, "share failed", e)
            listener.onError(e.message ?: "")
        }
    }

    /**
     * The poster is written to cacheDir; other apps get it through a media-store content Uri, or the
     * file Uri where the media store takes no image.
     */
    @Suppress("DEPRECATION")
    private fun imageUri(context: Context, bitmap: Bitmap): Uri {
        val file = File(context.cacheDir, "share_poster.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val inserted = try {
            MediaStore.Images.Media.insertImage(context.contentResolver, file.absolutePath, file.name, null)
        } catch (e: Exception) {
            null
        }
        return if (inserted != null) Uri.parse(inserted) else Uri.fromFile(file)
    }
}
