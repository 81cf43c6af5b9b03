/*
 * Dialog confirming that the current gift is given up, showing the gift image by url. Confirming
 * closes it and calls Listener.onConfirm.
 */
package com.lanrotro.indexmodule.core.dialog

import android.os.Bundle
import android.view.View

/**
 * 放弃礼包：shows the gift's image; confirming calls the listener.
 */
class CardCancelDialog(private val imageUrl: String? = null, private val listener: Listener? = null) : SimpleDialog() {

    fun interface Listener {
        fun onConfirm()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A null or empty imageUrl hides the image.
        bind(view, "放弃礼包", "放弃后已收集的碎片和电量将清空，确定放弃吗？", imgUrl = imageUrl, okText = "确定放弃", cancelText = "再想想") {
            listener?.onConfirm()
        }
    }
}
