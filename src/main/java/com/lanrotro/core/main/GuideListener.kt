/*
 * Sends clicks on the first-run guide's hints to MainActivity.initGuideStep: tab n's hint goes to
 * step n, and the card hint goes to step 5, which ends the guide.
 */
package com.lanrotro.core.main

import android.view.View

import com.lanrotro.basicmodule.listener.OnFastClickListener
import com.lanrotro.core.R

class GuideListener(private val activity: MainActivity) : OnFastClickListener() {

    override fun onViewClick(view: View) {
        when (view.id) {
            // A click on the first tab's hint opens step 1, which shows the second tab's hint, so
            // the guide walks through the tabs in order.
            R.id.iv_tab_1, R.id.iv_tab_arrow_1, R.id.tv_tab_1 -> {
                activity.initGuideStep(1)
            }
            R.id.iv_tab_2, R.id.iv_tab_arrow_2, R.id.tv_tab_2 -> {
                activity.initGuideStep(2)
            }
            R.id.iv_tab_3, R.id.iv_tab_arrow_3, R.id.tv_tab_3 -> {
                activity.initGuideStep(3)
            }
            R.id.iv_tab_4, R.id.iv_tab_arrow_4, R.id.tv_tab_4 -> {
                activity.initGuideStep(4)
            }
            R.id.cl_my_card_bag, R.id.tv_your_card_image, R.id.iv_arrow_card-> {
                activity.initGuideStep(5)
            }
        }
    }
}
