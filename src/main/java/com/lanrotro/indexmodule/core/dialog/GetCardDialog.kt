package com.lanrotro.indexmodule.core.dialog

import android.os.Bundle
import android.view.View

/**
 * 获得碎片：title names the piece ("3号碎片"), imgRes is its image.
 */
class GetCardDialog(private val title: String = "", private val imgRes: Int = 0) : SimpleDialog() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bind(view, "恭喜获得", title, imgRes)
    }
}
