package com.lanrotro.basicmodule.widgets.dialog.share

import android.view.View
import com.lanrotro.basicmodule.R

/**
 * Clicks of ShareDialog: giving a card first asks the server for a record, other types share at once.
 */
class ShareListener(private val dialog: ShareDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        when (v.id) {
            R.id.cl_qq -> if (dialog.shareType == ShareType.GiveCard) dialog.giveCard(true) else dialog.shareQQ()
            R.id.cl_wechat -> if (dialog.shareType == ShareType.GiveCard) dialog.giveCard(false) else dialog.shareWechat()
            R.id.tv_cancel -> dialog.dismissAllowingStateLoss()
        }
    }
}
