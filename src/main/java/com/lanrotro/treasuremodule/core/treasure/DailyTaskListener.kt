/*
 * Handles taps on the daily task list. Each tap passes a fast-click check, a login check and a
 * completed-task check, then is dispatched by task type. An unfinished task is started: an ad, a
 * share dialog, the dice or turntable screen, a tab switch or the sign-in dialog. An item in the
 * claim state has its reward granted instead. The reward helpers read the stored task from
 * SpDailyTasks, call RewardHelper.reward, and in its callback write the new state back and reload
 * the adapter from SpDailyTasks, so the stored list, not the adapter's items, is what changes.
 */
package com.lanrotro.treasuremodule.core.treasure

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.lanrotro.basicmodule.advertisement.AdManage
import com.lanrotro.basicmodule.base.BaseActivity
import com.lanrotro.basicmodule.db.daily_tasks.SpDailyTasks
import com.lanrotro.basicmodule.db.first_composite.SpFirstComposite
import com.lanrotro.basicmodule.db.user.SpUser
import com.lanrotro.basicmodule.entity.RewardNormalBean
import com.lanrotro.basicmodule.enums.RewardType
import com.lanrotro.basicmodule.enums.TaskStatusType
import com.lanrotro.basicmodule.enums.TaskType
import com.lanrotro.basicmodule.event.EventBusHelper
import com.lanrotro.basicmodule.event.MainTabEvent
import com.lanrotro.basicmodule.happy_call.lolgin.LoginHelper
import com.lanrotro.basicmodule.happy_call.reward.RewardHelper
import com.lanrotro.basicmodule.router.RouterHelper
import com.lanrotro.basicmodule.router.RouterPaths
import com.lanrotro.basicmodule.utils.FastClickUtil
import com.lanrotro.basicmodule.widgets.dialog.DialogHelper
import com.lanrotro.basicmodule.widgets.dialog.share.ShareDialog
import com.lanrotro.basicmodule.widgets.dialog.share.ShareType
import com.lanrotro.basicmodule.widgets.dialog.signin.SignInDialog
import com.lanrotro.treasuremodule.core.dice.RectangularRingDiceActivity
import com.lanrotro.treasuremodule.core.turntable.TurntableActivity
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls
import com.sw.basiclib.advertisement.config.AdConfig

class DailyTaskListener(var fragment: TreasureFragment) : OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The cast throws if this listener is attached to any other adapter; the reward helpers
        // need a TreasureAdapter so they can reload it.
        adapter as TreasureAdapter
        if (FastClickUtil.isFastClick(view.id)) {//是否快速点击
            return
        }
        //是否已经登录
        if (!SpUser.checkLogin()) {
            LoginHelper.showLoginDialog(fragment)
            return
        }
        // Completed items stop here for every task type, so the branches below only see unfinished
        // or claimable items.
        if (adapter.data[position].taskStatusType == TaskStatusType.Complete) {
            fragment.showToast("该任务已完成，试试其他任务吧")
            return
        }
        when (adapter.data[position].taskType) {
            TaskType.WatchCreativeVideos -> {//观看创意视频
                // With ads turned off, the reward is granted at once and no video is shown.
                if (AdConfig.OPEN_AD) {
                    fragment.activity?.let {
                        // The reward is only granted from onReward; if the fragment has no
                        // activity, nothing happens at all.
                        AdManage.getInstance()?.showRewardVideoAd(it, object : RewardVideoAdCallBackImpls() {
                            override fun onReward() {
                                rewardWatchCreativeVideo(adapter)
                            }
                        })
                    }
                } else {
                    rewardWatchCreativeVideo(adapter)
                }
            }

            TaskType.DailyShare -> {//每日分享
                // ReceiveRewards means the task is done but its reward is not yet taken, so the
                // tap claims the reward instead of starting the task again.
                if (adapter.data[position].taskStatusType == TaskStatusType.ReceiveRewards) {
                    reward(adapter, TaskType.DailyShare, RewardNormalBean(RewardType.NormalCall, 1))
                    return
                }
                DialogHelper.show(ShareDialog().setShareInfo(ShareType.InviteFriend).setOnShareListener(object : ShareDialog.OnShareListener {
                    override fun onShareSuccess() {
                        // A successful share only moves the stored task to the claim state; the
                        // reward itself comes from a later tap on the item.
                        val task = SpDailyTasks.getTask(TaskType.DailyShare) ?: return
                        task.taskStatusType = TaskStatusType.ReceiveRewards
                        SpDailyTasks.updateTask(task)
                        adapter.setList(SpDailyTasks.getDailyTasks())
                    }
                }), fragment)
            }
            TaskType.DailyRectangularRingDice -> {//长方靶骰子
                if (adapter.data[position].taskStatusType == TaskStatusType.ReceiveRewards) {
                    reward(adapter, TaskType.DailyRectangularRingDice, RewardNormalBean(RewardType.LuxuryCall, 1))
                    return
                }
                fragment.context?.let { RectangularRingDiceActivity.start(it) }
            }
            TaskType.DailyLuckDraw -> {//转盘抽奖
                if (adapter.data[position].taskStatusType == TaskStatusType.ReceiveRewards) {
                    reward(adapter, TaskType.DailyLuckDraw, RewardNormalBean(RewardType.RandomCard, 3))
                    return
                }
                fragment.context?.let { TurntableActivity.start(it) }
            }
            TaskType.DailyCall -> {//拨打一通电话
                if (adapter.data[position].taskStatusType == TaskStatusType.ReceiveRewards) {
                    reward(adapter, TaskType.DailyCall, RewardNormalBean(RewardType.LuckValue, 10))
                    return
                }
                // Only a tab switch event is posted; nothing in this branch changes the task's
                // status.
                EventBusHelper.post(MainTabEvent(1))
            }
            TaskType.InviteFriend -> {//邀请好友
                // This branch has no claim check, so this listener never grants a reward for this
                // task type.
                RouterHelper.start(RouterPaths.INVITE_FRIEND_PATH)
            }
            TaskType.ContinuousSignIn -> {//连续签到
                if (adapter.data[position].taskStatusType == TaskStatusType.ReceiveRewards) {
                    reward(adapter, TaskType.ContinuousSignIn, RewardNormalBean(RewardType.SpecialCard, 10))
                    return
                }
                DialogHelper.show(SignInDialog(), fragment)
            }
            TaskType.FirstComposite -> {//首次合成
                if (adapter.data[position].taskStatusType == TaskStatusType.ReceiveRewards) {
                    // This task goes through rewardFirst, which removes it from the stored list
                    // instead of keeping it as completed.
                    rewardFirst(adapter, TaskType.FirstComposite, RewardNormalBean(RewardType.LuckValue, 10))
                    return
                }
                EventBusHelper.post(MainTabEvent(0))
            }
            else -> {

            }
        }
    }

    /**
     * 奖励
     */
    private fun reward(adapter: TreasureAdapter, taskType: TaskType, rewardNormalBean: RewardNormalBean) {
        // If no stored task exists, no reward is given. The status changes only inside the
        // callback, so if RewardHelper never calls it, the task stays claimable.
        val task = SpDailyTasks.getTask(taskType) ?: return
        (fragment.activity as BaseActivity).let { baseActivity ->
            RewardHelper.reward(rewardNormalBean, baseActivity , fragment) {
                // The task is marked complete only after the reward callback runs, and the list is
                // rebuilt from storage so the row shows its new state.
                task.taskStatusType = TaskStatusType.Complete
                SpDailyTasks.updateTask(task)
                adapter.setList(SpDailyTasks.getDailyTasks())
            }
        }
    }

    /**
     * 首次合成奖励，领取后移除该任务
     */
    private fun rewardFirst(adapter: TreasureAdapter, taskType: TaskType, rewardNormalBean: RewardNormalBean) {
        val task = SpDailyTasks.getTask(taskType) ?: return
        (fragment.activity as BaseActivity).let { baseActivity ->
            RewardHelper.reward(rewardNormalBean, baseActivity , fragment) {
                // Records that the first-composite reward was taken, before the task is removed,
                // so storage reflects the claim.
                SpFirstComposite.saveReward()
                task.taskStatusType = TaskStatusType.Complete
                SpDailyTasks.removeTask(task)
                adapter.setList(SpDailyTasks.getDailyTasks())
            }
        }
    }

    /**
     * 观看创意视频
     */
    private fun rewardWatchCreativeVideo(adapter: TreasureAdapter) {
        val task = SpDailyTasks.getTask(TaskType.WatchCreativeVideos) ?: return
        val rewardBean = RewardNormalBean(RewardType.GoldCard, 1)
        (fragment.activity as BaseActivity).let { baseActivity ->
            RewardHelper.reward(rewardBean, baseActivity , fragment) {
                // Each granted video adds one. For example, with needTime 3, a completeTime of 2
                // becomes 3, reaches needTime, and the task is marked complete.
                task.completeTime++
                if (task.completeTime >= task.needTime) {
                    task.taskStatusType = TaskStatusType.Complete
                    // Clamping keeps the shown progress from going past needTime.
                    task.completeTime = task.needTime
                }
                SpDailyTasks.updateTask(task)
                adapter.setList(SpDailyTasks.getDailyTasks())
            }
        }
    }
}
