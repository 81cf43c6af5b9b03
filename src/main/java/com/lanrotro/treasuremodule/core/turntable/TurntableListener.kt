/*
 * Routes clicks on the turntable screen's draw and add-time buttons to TurntableActivity; other
 * view ids fall through with no action.
 */
package com.lanrotro.treasuremodule.core.turntable

import android.view.View
import com.lanrotro.basicmodule.listener.OnFastClickListener
import com.lanrotro.treasuremodule.R

/**
 * 转盘页按钮点击监听器
 */
class TurntableListener(val activity: TurntableActivity) : OnFastClickListener() {

    override fun onViewClick(view: View) {
        when (view.id) {
            R.id.tv_luck_draw -> activity.luckDraw()
            R.id.tv_add_time -> activity.addDrawTime()
        }
    }
}
