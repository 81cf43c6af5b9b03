/*
 * Builds a share image by drawing a QR code of the given link, with the launcher icon as its logo,
 * over the bottom-right corner of the share background. Any exception is logged and turns into
 * null.
 */
package com.lanrotro.basicmodule.widgets.dialog.share

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder
import com.lanrotro.basicmodule.R
import com.lanrotro.basicmodule.utils.BitmapUtil
import com.lanrotro.log.KLog

object ShareBitmapUtil {


    /**
     * 合成图片和二维码
     */
    fun combineBitmap(context: Context, foregroundUrl: String): Bitmap? {
        return try {
            val shareBg = BitmapUtil.getBitmap(context, R.mipmap.ic_share)
            //二维码的图片
            val qrCode = QRCodeEncoder.syncEncodeQRCode(
                foregroundUrl,
                180,
                Color.BLACK,
                BitmapUtil.getBitmap(context, R.mipmap.ic_launcher)
            )
            val bmpW = shareBg.width
            val bmpH = shareBg.height
            val qrCodeW = qrCode.width
            val qrCodeH = qrCode.height
            // The output takes the background's size, so the QR code is drawn inside it.
            val bitmap = Bitmap.createBitmap(bmpW, bmpH, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.drawBitmap(shareBg, 0f, 0f, null)
            // The QR code sits 47 px in from the right and bottom edges. For example, a 750x1334
            // background with a 180x180 code gives left 523 and top 1107.
            canvas.drawBitmap(qrCode, (bmpW - qrCodeW - 47).toFloat(), (bmpH - qrCodeH - 47).toFloat(), null)
            canvas.save()
            canvas.restore()
            bitmap
        }catch (e:Exception){
            KLog.e(e.message)
            null
        }
    }


}
