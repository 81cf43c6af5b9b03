package com.lanrotro.indexmodule.core.dialog

import android.os.Bundle
import android.view.View

/**
 * 提示：a title, a text and one button.
 */
class TipDialog(private val title: String = "", private val content: String = "") : SimpleDialog() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bind(view, title, content)
    }
}
