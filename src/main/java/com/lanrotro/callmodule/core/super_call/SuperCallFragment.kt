/*
 * Runs the luxury-call screen: a scrolling notice marquee, a call panel, a remaining-times label
 * and buttons whose clicks go to SuperCallListener. When the panel reports a reward, AddCardHelper
 * grants a card for CallType.LuxuryCall. The first card returned refreshes the view, posts a
 * daily-task event and is shown in a NewCardDialog. The remaining count is read from SpUser each
 * time updateView runs (on resume, after a reward, and on a LuxuryCall CallTimesEvent), so the
 * fragment keeps no copy of its own. The marquee stops in onStop and restarts in onResume.
 */
package com.lanrotro.callmodule.core.super_call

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
import com.lanrotro.basicmodule.widgets.dialog.newcard.NewCardDialog
import com.lanrotro.basicmodule.widgets.dialog.reward.RewardBean
import com.lanrotro.callmodule.R
import com.lanrotro.callmodule.widget.CallPanelView
import kotlinx.android.synthetic.main.fragment_super_call.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SuperCallFragment : BaseFragment() {
    companion object {
        @JvmStatic
        fun newInstance(): SuperCallFragment {
            return SuperCallFragment()
        }
    }

    override fun getLayout(): Int {
        return R.layout.fragment_super_call
    }

    override fun initView() {
        v_marquee.startWithList(NoticeHelper.getCallNotice())
    }

    fun call() {
        // SuperCallListener calls this only after it has seen at least one luxury call time.
        view_call_panel.startCall()
    }

    override fun initListener() {
        // One listener serves all three buttons, dispatching by view id and calling back into
        // call() and updateView() through the fragment it holds.
        val listener = SuperCallListener(this)
        iv_help.setOnClickListener(listener)
        iv_get_call_time.setOnClickListener(listener)
        iv_draw_card.setOnClickListener(listener)
        view_call_panel.setCallback(object : CallPanelView.CallListener {
            override fun onReward() {
                AddCardHelper.addCard(
                    this@SuperCallFragment,
                    CallType.LuxuryCall
                ) {
                    // An empty list means no card was granted, so the view is not refreshed and no
                    // daily-task progress is posted.
                    if (it.isEmpty())
                        return@addCard
                    updateView()
                    EventBusHelper.post(DailyTaskEvent(TaskType.DailyCall))
                    // Only the first card is shown, even if the list holds several.
                    val bean = it[0]
                    val rewardBean = RewardBean(
                        false,
                        false,
                        CardHelper.getCardType(bean.type).cardName,
                        bean.num,
                        bigImg = CardHelper.getBigImg(CardHelper.getCardType(bean.type))
                    )
                    // The dialog dismisses itself when its reward button is tapped;
                    // dismissAllowingStateLoss lets that happen even after state has been saved.
                    val rewardDialog = NewCardDialog().setReward(rewardBean)
                    rewardDialog.setOnRewardListener(object : NewCardDialog.OnRewardListener {
                        override fun reward() {
                            rewardDialog.dismissAllowingStateLoss()
                        }
                    })
                    DialogHelper.show(
                        rewardDialog,
                        this@SuperCallFragment
                    )
                }
            }
        })
    }

    override fun initData() {
    }

    fun updateView() {
        tv_left_time.text =
            StringHelper.format(R.string.remaining_times, SpUser.getUserInfo().luxuryCallTimes)
        // The selected state matches the listener's draw check, for example 3 times gives selected
        // and 0 gives unselected.
        iv_draw_card.isSelected = SpUser.getUserInfo().luxuryCallTimes >= 1
    }

    override fun initResponseListener() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCallTimesEvent(event: CallTimesEvent) {
        // Events for other call types are ignored.
        if (event.callType == CallType.LuxuryCall)
            updateView()
    }

    override fun onStop() {
        super.onStop()
        //主动停止某些后台任务
        if (activity != null && !activity!!.isDestroyed) {
            // The synthetic view reference can be null once the view is gone, so it is checked
            // before use.
            if (v_marquee != null) {
                v_marquee.stopFlipping()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // After initView the marquee is usually still flipping on the first resume, so it is only
        // restarted after onStop has stopped it.
        if (v_marquee != null && !v_marquee.isFlipping) {
            v_marquee.startWithList(NoticeHelper.getCallNotice())
        }
        updateView()
    }

    override fun initSuperData() {
    }

    override fun useEventBus(): Boolean {
        // This opts the fragment into EventBus, which onCallTimesEvent needs in order to receive
        // posts.
        return true
    }
}
