/*
 * Shows the normal-call page: a scrolling notice, a remaining-call counter and a card-drawing call
 * panel. Button clicks go to a separate listener, which may start the panel through call(); when
 * the panel reports a reward, cards are added, the counter is refreshed, a daily-call task event
 * is posted and a dialog lists the rewards. The counter is refreshed on resume, after rewards and
 * when a normal-call event arrives over the event bus.
 */
package com.lanrotro.callmodule.core.normal_call

import com.lanrotro.basicmodule.base.BaseFragment
import com.lanrotro.basicmodule.db.user.SpUser
import com.lanrotro.basicmodule.enums.CallType
import com.lanrotro.basicmodule.enums.TaskType
import com.lanrotro.basicmodule.event.CallTimesEvent
import com.lanrotro.basicmodule.event.DailyTaskEvent
import com.lanrotro.basicmodule.event.EventBusHelper
import com.lanrotro.basicmodule.happy_call.addcard.AddCardHelper
import com.lanrotro.basicmodule.utils.NoticeHelper
import com.lanrotro.basicmodule.utils.StringHelper
import com.lanrotro.basicmodule.utils.happy_call.CardHelper
import com.lanrotro.basicmodule.widgets.dialog.DialogHelper
import com.lanrotro.basicmodule.widgets.dialog.reward.RewardBean
import com.lanrotro.basicmodule.widgets.dialog.reward.RewardDialog
import com.lanrotro.callmodule.R
import com.lanrotro.callmodule.widget.CallPanelView
import kotlinx.android.synthetic.main.fragment_normal_call.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NormalCallFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): NormalCallFragment = NormalCallFragment()
    }

    override fun getLayout(): Int = R.layout.fragment_normal_call

    override fun useEventBus() = true

    override fun initSuperData() {}

    override fun initData() {}

    override fun initView() {
        // 设置滚动公告
        v_marquee.startWithList(NoticeHelper.getCallNotice())
    }

    /**
     * The click listener calls this only after checking that at least one normal call remains.
     */
    fun call() {
        view_call_panel.startCall()
    }

    override fun initListener() {
        val onFastClickListener = NormalCallListener(this)
        iv_help.setOnClickListener(onFastClickListener)
        iv_get_call_time.setOnClickListener(onFastClickListener)
        iv_draw_card.setOnClickListener(onFastClickListener)
        view_call_panel.setCallback(object : CallPanelView.CallListener {
            override fun onReward() {
                // The callback receives the granted rewards; each becomes a dialog row with its
                // card name, count and large image, the name and image both looked up from its
                // type.
                AddCardHelper.addCard(this@NormalCallFragment, CallType.NormalCall) {
                    updateView()
                    EventBusHelper.post(DailyTaskEvent(TaskType.DailyCall))
                    val rewards = arrayListOf<RewardBean>()
                    for (reward in it) {
                        rewards.add(
                            RewardBean(
                                false,
                                false,
                                CardHelper.getCardType(reward.type).cardName,
                                reward.num,
                                null,
                                null,
                                CardHelper.getBigImg(CardHelper.getCardType(reward.type))
                            )
                        )
                    }
                    val rewardDialog = RewardDialog().setReward(rewards)
                    // The dialog's reward button only dismisses it, allowing state loss so
                    // dismissal does not throw if state was already saved.
                    rewardDialog.setOnRewardListener(object : RewardDialog.OnRewardListener {
                        override fun reward() {
                            rewardDialog.dismissAllowingStateLoss()
                        }
                    })
                    DialogHelper.show(rewardDialog, this@NormalCallFragment)
                }
            }
        })
    }

    fun updateView() {
        // Counter text and the draw button's selected state both follow normalCallTimes: with 0
        // the button is unselected, with 1 or more it is selected.
        tv_left_time.text = StringHelper.format(R.string.remaining_times, SpUser.getUserInfo().normalCallTimes)
        iv_draw_card.isSelected = SpUser.getUserInfo().normalCallTimes >= 1
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCallTimesEvent(event : CallTimesEvent) {
        // Only normal-call events refresh this page; events for other call types are ignored.
        if (event.callType == CallType.NormalCall) {
            updateView()
        }
    }

    override fun initResponseListener() {}

    override fun onStop() {
        super.onStop()
        // The activity and view checks keep onStop from touching a marquee whose view is already
        // gone.
        if (activity != null && !requireActivity().isDestroyed && v_marquee != null) {
            v_marquee.stopFlipping()
        }
    }

    override fun onResume() {
        super.onResume()
        // 设置滚动公告
        if (v_marquee != null && !v_marquee.isFlipping) {
            // Runs only when the marquee exists and is not flipping, so coming back from onStop
            // restarts it without restarting one already running.
            v_marquee.startWithList(NoticeHelper.getCallNotice())
        }
        // The counter is re-read every time the page resumes.
        updateView()
    }
}
