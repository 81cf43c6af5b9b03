package com.lanrotro.basicmodule.utils.image

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.lanrotro.basicmodule.utils.DpAndPx

object ImageLoaderUtils {

    /**
     * model is a resource id or a URL.
     */
    fun loadImage(imageView: ImageView, model: Any?) {
        Glide.with(imageView).load(model).into(imageView)
    }

    /**
     * A round (circle-cropped) image from a URL.
     */
    fun loadRoundImage(imageView: ImageView, url: String, @DrawableRes placeholder: Int, @DrawableRes error: Int) {
        Glide.with(imageView).load(url).placeholder(placeholder).error(error).circleCrop().into(imageView)
    }

    /**
     * A resource image with rounded corners.
     */
    fun loadCornersImage(imageView: ImageView, @DrawableRes resId: Int) {
        Glide.with(imageView).load(resId).transform(RoundedCorners(DpAndPx.dp2px(8f))).into(imageView)
    }
}
