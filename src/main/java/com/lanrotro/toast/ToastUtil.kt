/*
 * Shows toasts from any thread: show re-posts itself to the main looper when called elsewhere,
 * then builds the toast from the Application given to init and, if a style was set, swaps in that
 * style's view. init must come before show, or show returns without showing anything.
 */
package com.lanrotro.toast

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.lanrotro.toast.style.IToastStyle

/**
 * Shows toasts on the main thread, in the look of the style set.
 */
object ToastUtil {

    private var application: Application? = null
    private var style: IToastStyle? = null
    private val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun init(application: Application) {
        this.application = application
    }

    @JvmStatic
    fun setStyle(style: IToastStyle) {
        this.style = style
    }

    @JvmStatic
    fun show(text: CharSequence, duration: Int = Toast.LENGTH_SHORT) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post { show(text, duration) }
            return
        }
        val context = application ?: return
        val toast = Toast.makeText(context, text, duration)
        style?.let { toast.view = it.createView(context, text) }
        toast.show()
    }
}
