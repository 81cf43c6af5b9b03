/*
 * Decodes a drawable resource into a Bitmap with BitmapFactory, using the given context's
 * resources.
 */
package com.lanrotro.basicmodule.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.annotation.DrawableRes

object BitmapUtil {

    fun getBitmap(context: Context, @DrawableRes resId: Int): Bitmap =
        BitmapFactory.decodeResource(context.resources, resId)
}
