/*
 * Maps clicks on the card-collecting screen to CardCollectActivity actions by view id, through
 * OnFastClickListener's onViewClick hook. Ids not listed do nothing.
 */
package com.lanrotro.indexmodule.core.cardcollect

import android.view.View

import com.lanrotro.basicmodule.listener.OnFastClickListener
import com.lanrotro.basicmodule.router.RouterHelper
import com.lanrotro.basicmodule.router.RouterPaths
import com.lanrotro.basicmodule.utils.SPUtils
import com.lanrotro.indexmodule.R

class CardCollectListener(var activity: CardCollectActivity) : OnFastClickListener() {

    override fun onViewClick(view: View) {
        when (view.id) {
            R.id.iv_title_back -> activity.finish()
            R.id.tv_select -> activity.selectWelfare()
            R.id.iv_wa_mine -> activity.waBaoXiang()
            R.id.tv_finish -> activity.finishWelfare()
            R.id.iv_charge_power -> activity.chargePower()

            R.id.ll_share -> activity.doShareTask()
            R.id.ll_video -> activity.doVideoTask()
            R.id.ll_sign -> activity.doSignTask()

            // Tip buttons 1 to 3 map to tip indices 0 to 2.
            R.id.iv_tip_1 -> activity.updateTip(0)
            R.id.iv_tip_2 -> activity.updateTip(1)
            R.id.iv_tip_3 -> activity.updateTip(2)
            // Only the last tip stores card_tip as "1" in SPUtils, before showing index 3.
            R.id.iv_tip_4 -> {
                SPUtils.put("card_tip", "1")
                activity.updateTip(3)
            }

            // Opens the rules page through the H5 route, passing its address as the url extra.
            // String.format with no arguments returns the text unchanged.
            R.id.tv_title_right -> {
                RouterHelper.build(RouterPaths.H5_PATH)
                    .withString(
                        "url",
                        String.format("http://www.webpages.example/static/html/card_collect_rule.html")
                    )
                    .navigation()
            }
        }
    }

}
