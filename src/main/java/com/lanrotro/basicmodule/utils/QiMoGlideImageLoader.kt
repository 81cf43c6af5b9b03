package com.lanrotro.basicmodule.utils

import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * The image loader handed to the customer-service chat: its pictures load through Glide.
 */
class QiMoGlideImageLoader {

    fun loadImage(imageView: ImageView, url: String?) {
        Glide.with(imageView).load(url).into(imageView)
    }
}
