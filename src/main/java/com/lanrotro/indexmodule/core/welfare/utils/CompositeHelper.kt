/*
 * Runs the compose flow for one welfare item. call first checks the user's card count for the
 * item's card type. If it is short, call grants an extra call time instead: through a rewarded
 * video when ads are on, or directly, limited by the count SpNoAd keeps, when ads are off. With
 * enough cards it asks for confirmation; on confirm it observes the view model's compositeResult,
 * requests the compose and plays CompositeDialog. The animation's end listener and the result
 * observer share one result variable, and together they decide when the reward dialog or the error
 * toast appears.
 */
package com.lanrotro.indexmodule.core.welfare.utils

import android.text.TextUtils

import com.lanrotro.basicmodule.advertisement.AdManage
import com.lanrotro.basicmodule.base.BaseActivity
import com.lanrotro.basicmodule.db.no_ad.SpNoAd
import com.lanrotro.basicmodule.db.user.SpUser
import com.lanrotro.basicmodule.enums.CallType
import com.lanrotro.basicmodule.enums.TaskType
import com.lanrotro.basicmodule.event.CardEvent
import com.lanrotro.basicmodule.event.DailyTaskEvent
import com.lanrotro.basicmodule.event.EventBusHelper
import com.lanrotro.basicmodule.event.MainTabEvent
import com.lanrotro.basicmodule.happy_call.call_time.CallTimesHelper
import com.lanrotro.basicmodule.happy_call.lucky_value.LuckValueHelper
import com.lanrotro.basicmodule.http.BooleanResult
import com.lanrotro.basicmodule.router.RouterHelper
import com.lanrotro.basicmodule.router.RouterPaths
import com.lanrotro.basicmodule.utils.ToastUtil
import com.lanrotro.basicmodule.widgets.dialog.DialogHelper
import com.lanrotro.basicmodule.widgets.dialog.common.CommonDialog
import com.lanrotro.basicmodule.widgets.dialog.reward.RewardBean
import com.lanrotro.basicmodule.widgets.dialog.reward.RewardDialog
import com.lanrotro.indexmodule.R
import com.lanrotro.indexmodule.core.welfare.CompositeDialog
import com.lanrotro.indexmodule.core.welfare.WelfareViewModel
import com.lanrotro.indexmodule.core.welfare.entity.WelfareBean
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls
import com.sw.basiclib.advertisement.config.AdConfig

class CompositeHelper {

    fun call(activity: BaseActivity, welfareBean: WelfareBean, viewModel: WelfareViewModel) {
        // When getCardNum for card_type is below cost (for example 2 cards against a cost of 3),
        // no compose dialog opens and the method returns after granting a call time.
        if (SpUser.getUserInfo().getCardNum(welfareBean.card_type) < welfareBean.cost) {

            // With ads on, the call time is added only inside the reward callback. With ads off, a
            // stored count of 5 or more shows the limit toast and grants nothing.
            if (AdConfig.OPEN_AD) {
                AdManage.getInstance()?.showRewardVideoAd(activity, object : RewardVideoAdCallBackImpls() {
                    override fun onReward() {
                        rewardCallTime(activity)
                    }
                })
            } else {
                if (SpNoAd.getAddCallTime() >= 5) {
                    ToastUtil.showToast("今天增加次数已经用完，明天再来呦~")
                    return
                } else {
                    rewardCallTime(activity)
                }
            }

            return
        }

        val contentText: String
        val negative: String
        // An empty url picks the luck prompt, which shows the current luck value and the success
        // rate. A url picks the plain cost prompt with the card name. The negative listener is
        // empty in both cases.
        if (TextUtils.isEmpty(welfareBean.url)) {
            contentText = "你的幸运值为" + SpUser.getUserInfo().luck + "；" +
                    "合成\"" + welfareBean.name + "\"的成功率为" +
                    LuckValueHelper.getSuccessRate() +
                    "；确定要合成吗？"
            negative = "提高幸运值"

        } else {
            contentText = "合成该商品需要消耗" + welfareBean.cost + "张\"" +
                    WelfareHelper.getCardName(welfareBean.card_type) + "\"，确认合成吗"
            negative = "知道了"
        }
        val commonDialog = CommonDialog()
        commonDialog.setNegativeText(negative).setPositiveText("立即合成").setContentText(contentText)
                .setOnNegativeClickListener(object : CommonDialog.OnNegativeClickListener {
                    override fun onClick() {
                    }
                })
                .setOnPositiveClickListener(object : CommonDialog.OnPositiveClickListener {
                    override fun onClick() {
                        val compositeDialog = CompositeDialog()
                        // Written by the observer and read by the end listener; null means the
                        // result has not arrived yet.
                        var compositeResult: BooleanResult? = null
                        compositeDialog.setOnCompositeEndListener {
                            // The animation can end before the result arrives; then nothing is
                            // shown here, and the observer below calls setResultArrived once
                            // the result is in.
                            if (compositeResult == null) return@setOnCompositeEndListener

                            // On success, one RewardBean built from the item's name, image and url
                            // is shown. On failure, the result's errorInfo is toasted and no event
                            // is posted.
                            if (compositeResult!!.isSuccess) {
                                val rewardBeans = ArrayList<RewardBean>()
                                rewardBeans.add(RewardBean(
                                        true,
                                        false,
                                        welfareBean.name, 1, welfareBean.img, welfareBean.url))
                                val rewardDialog = RewardDialog().setReward(rewardBeans)
                                rewardDialog.setOnRewardListener(object : RewardDialog.OnRewardListener {
                                    override fun reward() {
                                        // Only items with a url open the H5 page, titled with the
                                        // item name, before the reward dialog is dismissed.
                                        if (!TextUtils.isEmpty(welfareBean.url)) {
                                            RouterHelper.build(RouterPaths.H5_PATH)
                                                    .withString("url", welfareBean.url)
                                                    .withString("title", welfareBean.name)
                                                    .navigation()
                                        }
                                        rewardDialog.dismissAllowingStateLoss()
                                    }
                                })
                                DialogHelper.show(rewardDialog, activity)
                                // Both events are posted only on success, right after the reward
                                // dialog is shown.
                                EventBusHelper.post(CardEvent())
                                EventBusHelper.post(DailyTaskEvent(TaskType.FirstComposite))
                            } else {
                                ToastUtil.showToast(compositeResult!!.errorInfo)
                            }
                        }
                        // Registered before composite() is requested so the response cannot be
                        // missed. The previous compose's observer and result are dropped first, so
                        // only this compose's result is shown.
                        viewModel.compositeResult.removeObservers(activity)
                        viewModel.compositeResult.value = null
                        viewModel.compositeResult.observe(activity) {
                            // Observing delivers the null stored just above at once; skipping it
                            // means setResultArrived runs only for a real result of this request.
                            if (it == null) return@observe
                            compositeResult = it
                            compositeDialog.setResultArrived()
                        }
                        // The request goes out before the animation dialog is shown, so the result
                        // may arrive before or after the animation ends.
                        viewModel.composite(welfareBean.id)
                        DialogHelper.show(compositeDialog, activity)
                    }
                })
        DialogHelper.show(commonDialog, activity)
    }

    private fun rewardCallTime(activity: BaseActivity) {
        // The success callback toasts, posts MainTabEvent(1) and, with ads off, records one more
        // grant in SpNoAd, the count that call checks before granting again.
        CallTimesHelper.addCallTime(activity, CallType.NormalCall) {
            ToastUtil.showToast(R.string.normal_call_time_add_from_index)
            EventBusHelper.post(MainTabEvent(1))

            if (!AdConfig.OPEN_AD) {
                // 记录增加次数，达到5次后无法再增加
                SpNoAd.addCallTimes()
            }
        }
    }

}
