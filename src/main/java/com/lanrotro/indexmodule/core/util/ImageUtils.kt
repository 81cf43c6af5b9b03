package com.lanrotro.indexmodule.core.util

import android.widget.ImageView
import com.lanrotro.basicmodule.utils.image.ImageLoaderUtils

object ImageUtils {

    fun loadImg(imageView: ImageView, url: String?) {
        loadImgByUrl(imageView, url)
    }

    /**
     * An empty url leaves the view as it is.
     */
    fun loadImgByUrl(imageView: ImageView, url: String?) {
        if (url.isNullOrEmpty()) return
        ImageLoaderUtils.loadImage(imageView, url)
    }
}
