package com.lanrotro.basicmodule.utils

import android.widget.ImageView
import com.lanrotro.basicmodule.utils.image.ImageLoaderUtils

/**
 * The image loader handed to the customer-service chat: its pictures load through Glide.
 */
class QiMoGlideImageLoader {

    fun loadImage(imageView: ImageView, url: String?) {
        ImageLoaderUtils.loadImage(imageView, url)
    }
}
