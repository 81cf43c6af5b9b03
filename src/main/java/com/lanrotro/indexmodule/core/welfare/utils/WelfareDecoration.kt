/*
 * Grid spacing that pads every side of every item by space pixels, so neighbouring items end up
 * 2×space apart.
 */
package com.lanrotro.indexmodule.core.welfare.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 福利网格的间距：space px around every item.
 */
class WelfareDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(space, space, space, space)
    }
}
