/*
 * Handles clicks from the luxury-call screen's three buttons; OnFastClickListener passes clicks on
 * to onViewClick. The get-time button grants call times through CallTimesHelper only in the
 * SkinChangeBoss app with ads closed, capped by SpNoAd's count of added times. In every other case
 * it posts a MainTabEvent instead. The draw button starts a call only when stored luxury times are
 * at least one, and help opens the rules page through the H5 route.
 */
package com.lanrotro.callmodule.core.super_call

import android.view.View
import com.lanrotro.basicmodule.config.APP
import com.lanrotro.basicmodule.config.ConfigManager
import com.lanrotro.basicmodule.db.no_ad.SpNoAd
import com.lanrotro.basicmodule.db.user.SpUser
import com.lanrotro.basicmodule.enums.CallType
import com.lanrotro.basicmodule.event.EventBusHelper
import com.lanrotro.basicmodule.event.MainTabEvent
import com.lanrotro.basicmodule.happy_call.call_time.CallTimesHelper
import com.lanrotro.basicmodule.listener.OnFastClickListener
import com.lanrotro.basicmodule.router.RouterHelper
import com.lanrotro.basicmodule.router.RouterPaths
import com.lanrotro.basicmodule.utils.ToastUtil
import com.lanrotro.callmodule.R
import com.sw.basiclib.advertisement.config.AdConfig

class SuperCallListener(var fragment: SuperCallFragment) : OnFastClickListener() {
    override fun onViewClick(view: View) {
        when (view.id) {
            R.id.iv_get_call_time -> {
                if (ConfigManager.app == APP.SkinChangeBoss && !AdConfig.OPEN_AD) {
                    // For example, a count of 5 shows the limit toast and returns before any
                    // grant, while a count of 4 allows one more grant.
                    if (SpNoAd.getAddCallTime() >= 5) {
                        ToastUtil.showToast("今天增加次数已经用完，明天再来呦~")
                        return;
                    }
                    CallTimesHelper.addCallTime(
                        fragment,
                        CallType.LuxuryCall
                    ) {
                        // This runs only once CallTimesHelper invokes the callback, so the toast,
                        // the label refresh and the counter increment all follow the grant.
                        ToastUtil.showToast(R.string.normal_call_time_add_from_call)
                        fragment.updateView()
                        // The counter rises inside the callback rather than before the request, so
                        // the cap check above sees only completed grants.
                        if (!AdConfig.OPEN_AD) {
                            SpNoAd.addCallTimes()
                        }
                    }
                } else
                    EventBusHelper.post(MainTabEvent(2))
            }

            R.id.iv_draw_card -> {
                // This uses the same threshold as updateView's selected state, so a greyed-out
                // button answers with a toast instead of a call.
                if (SpUser.getUserInfo().luxuryCallTimes >= 1) {
                    fragment.call()
                } else {
                    ToastUtil.showToast(R.string.no_draw_card_times)
                }
            }

            R.id.iv_help -> {
                // The rules page address is passed under the "url" key, which the H5 route reads.
                RouterHelper.build(RouterPaths.H5_PATH)
                    .withString("url", "http://www.callrules.example/static/html/call_rule.html")
                    .navigation()
            }
        }
    }
}
