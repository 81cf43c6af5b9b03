// Small replacement for BGAQRCode's QRCodeEncoder (not served), made on zxing core: a square QR
// code bitmap of the text with the logo drawn in its middle.
package cn.bingoogolapple.qrcode.zxing

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

object QRCodeEncoder {
    @JvmStatic
    fun syncEncodeQRCode(content: String, size: Int, foregroundColor: Int, logo: Bitmap?): Bitmap {
        val hints = mapOf(
            EncodeHintType.CHARACTER_SET to "utf-8",
            EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.H,
            EncodeHintType.MARGIN to 0
        )
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints)
        // The matrix is larger than size only when the text needs more modules than size pixels.
        val side = matrix.width
        val pixels = IntArray(side * side)
        for (y in 0 until side) {
            for (x in 0 until side) {
                pixels[y * side + x] = if (matrix[x, y]) foregroundColor else Color.WHITE
            }
        }
        val bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, side, 0, 0, side, side)
        if (logo != null) {
            // A logo of a fifth of the side keeps the code readable at error-correction level H.
            val c = side / 2
            val half = side / 10
            Canvas(bitmap).drawBitmap(logo, null, Rect(c - half, c - half, c + half, c + half), null)
        }
        return bitmap
    }
}
