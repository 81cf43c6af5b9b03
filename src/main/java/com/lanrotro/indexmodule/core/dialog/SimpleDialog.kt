package com.lanrotro.indexmodule.core.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.lanrotro.indexmodule.R
import com.lanrotro.indexmodule.core.util.ImageUtils

/**
 * Base of the index dialogs: one plain layout with a title, an image, a text and two buttons.
 */
abstract class SimpleDialog : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.index_dialog_simple, container, false)

    /**
     * An empty text or no image hides that part; without cancelText only the ok button shows.
     * Either button closes the dialog, and ok then runs onOk.
     */
    protected fun bind(
        view: View, title: String?, content: String?, imgRes: Int = 0, imgUrl: String? = null,
        okText: String = "知道了", cancelText: String? = null, onOk: () -> Unit = {}
    ) {
        view.findViewById<TextView>(R.id.tv_title).setOrHide(title)
        view.findViewById<TextView>(R.id.tv_content).setOrHide(content)
        val image = view.findViewById<ImageView>(R.id.iv_image)
        when {
            imgRes != 0 -> image.setImageResource(imgRes)
            !imgUrl.isNullOrEmpty() -> ImageUtils.loadImgByUrl(image, imgUrl)
            else -> image.visibility = View.GONE
        }
        view.findViewById<TextView>(R.id.tv_ok).apply {
            text = okText
            setOnClickListener {
                dismissAllowingStateLoss()
                onOk()
            }
        }
        view.findViewById<TextView>(R.id.tv_cancel).apply {
            if (cancelText == null) {
                visibility = View.GONE
            } else {
                text = cancelText
                setOnClickListener { dismissAllowingStateLoss() }
            }
        }
    }

    private fun TextView.setOrHide(s: String?) {
        if (s.isNullOrEmpty()) visibility = View.GONE else text = s
    }
}
