/*
 * A SimpleDialog offering to open a treasure chest; its ok button closes the dialog, then runs the
 * listener.
 */
package com.lanrotro.indexmodule.core.dialog

import android.os.Bundle
import android.view.View
import com.lanrotro.indexmodule.R

/**
 * 挖宝箱：its button closes the dialog and calls the listener.
 */
class BaoXiangDialog : SimpleDialog() {

    /**
     * Null until setListener is called; ok then only closes.
     */
    private var listener: (() -> Unit)? = null

    fun setListener(listener: () -> Unit) {
        this.listener = listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bind(view, "挖宝箱", "打开宝箱，有机会获得碎片或奖励", R.mipmap.index_ic_bao_xiang, okText = "开启宝箱", cancelText = "关闭") {
            listener?.invoke()
        }
    }
}
