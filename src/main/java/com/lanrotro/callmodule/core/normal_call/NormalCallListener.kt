/*
 * Handles the normal-call page's buttons behind a login gate: a logged-out user gets the login
 * dialog and nothing else happens. Getting call times goes through a rewarded video when ads are
 * on, or through a stored counter capped at 7 when ads are off; drawing needs at least one
 * remaining call, and help opens a web page.
 */
package com.lanrotro.callmodule.core.normal_call

import android.view.View
import com.lanrotro.basicmodule.advertisement.AdManage
import com.lanrotro.basicmodule.db.no_ad.SpNoAd
import com.lanrotro.basicmodule.db.user.SpUser
import com.lanrotro.basicmodule.enums.CallType
import com.lanrotro.basicmodule.happy_call.call_time.CallTimesHelper
import com.lanrotro.basicmodule.happy_call.lolgin.LoginHelper
import com.lanrotro.basicmodule.listener.OnFastClickListener
import com.lanrotro.basicmodule.router.RouterHelper
import com.lanrotro.basicmodule.router.RouterPaths
import com.lanrotro.basicmodule.utils.ToastUtil
import com.lanrotro.callmodule.R
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls
import com.sw.basiclib.advertisement.config.AdConfig

class NormalCallListener(var fragment : NormalCallFragment) : OnFastClickListener() {

    override fun onViewClick(view: View) {
        // 登录页面
        if (!SpUser.checkLogin()) {
            LoginHelper.showLoginDialog(fragment)
            return
        }

        when (view.id) {
            R.id.iv_get_call_time -> { // 获取召唤次数
                // With ads on, the time is added only in the video's reward callback; if the
                // activity is gone or no ad manager exists, nothing happens.
                if (AdConfig.OPEN_AD) {
                    fragment.activity?.let { AdManage.getInstance()?.showRewardVideoAd(it, object : RewardVideoAdCallBackImpls(){
                        override fun onReward() {
                            CallTimesHelper.addCallTime(fragment, CallType.NormalCall) {
                                ToastUtil.showToast(R.string.normal_call_time_add_from_call)
                                fragment.updateView()
                            }
                        }
                    })}
                } else {
                    // Counts 0 to 6 may still add a time; at 7 or more the user is told the limit
                    // is used up and nothing is added.
                    if (SpNoAd.getAddCallTime() >= 7) {
                        ToastUtil.showToast("今天增加次数已经用完，明天再来呦~")
                        return
                    }
                    CallTimesHelper.addCallTime(fragment, CallType.NormalCall) {
                        ToastUtil.showToast(R.string.normal_call_time_add_from_call)
                        fragment.updateView()
                        // The counter rises only once the helper runs its callback.
                        if (!AdConfig.OPEN_AD) SpNoAd.addCallTimes()
                    }
                }
            }
            R.id.iv_draw_card -> { // 抽卡
                // Same check as updateView's button state, so the panel is not started from here
                // with zero calls left.
                if (SpUser.getUserInfo().normalCallTimes >= 1) {
                    fragment.call()
                } else {
                    ToastUtil.showToast(R.string.no_draw_card_times)
                }
            }
            R.id.iv_help -> { // 帮助说明
                RouterHelper
                    .build(RouterPaths.H5_PATH)
                    .withString("url", "http://www.callhost.example/static/html/call_rule.html")
                    .navigation()
            }
        }
    }
}
