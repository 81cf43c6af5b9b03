/*
 * Stores the day's task list as JSON in shared preferences, next to the date string it was saved
 * under. Every read goes through getDailyTasks, which builds and saves a fresh list when nothing
 * is stored or the stored date differs from DateUtil.format(). getTask, updateTask and removeTask
 * each read that list, change it, and write it back through save, which stamps the current date
 * again.
 */
package com.lanrotro.basicmodule.db.daily_tasks

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lanrotro.basicmodule.db.first_composite.SpFirstComposite
import com.lanrotro.basicmodule.entity.TaskBean
import com.lanrotro.basicmodule.enums.RewardType
import com.lanrotro.basicmodule.enums.TaskStatusType
import com.lanrotro.basicmodule.enums.TaskType
import com.lanrotro.basicmodule.utils.DateUtil
import com.lanrotro.basicmodule.utils.SharedPreferencesUtil

/**
 * The day's task list, kept as JSON with the day it belongs to. The first read on a new day
 * starts a fresh list.
 */
object SpDailyTasks {

    private const val DAILY_TASKS = "daily_tasks"
    private const val DAILY_TASKS_DAY = "daily_tasks_day"
    private val gson = Gson()

    fun getDailyTasks(): MutableList<TaskBean> {
        val sp = SharedPreferencesUtil.getInstance()
        val json = sp.getString(DAILY_TASKS, "")
        // Example: a list saved yesterday carries a different date string, so today's first read
        // replaces it and all earlier progress is lost.
        if (json.isEmpty() || sp.getString(DAILY_TASKS_DAY, "") != DateUtil.format()) {
            val tasks = newTasks()
            save(tasks)
            return tasks
        }
        // Returns a mutable list, which updateTask and removeTask change in place before saving.
        return gson.fromJson(json, object : TypeToken<MutableList<TaskBean>>() {}.type)
    }

    fun getTask(taskType: TaskType): TaskBean? = getDailyTasks().firstOrNull { it.taskType == taskType }

    /**
     * Replaces the stored task of the same type; a type not in the list changes nothing.
     */
    fun updateTask(task: TaskBean) {
        val tasks = getDailyTasks()
        val index = tasks.indexOfFirst { it.taskType == task.taskType }
        if (index < 0) return
        tasks[index] = task
        save(tasks)
    }

    fun removeTask(task: TaskBean) {
        val tasks = getDailyTasks()
        // Removes every task of that type, and writes only when something was actually removed.
        if (tasks.removeAll { it.taskType == task.taskType }) save(tasks)
    }

    /**
     * With both keys gone, the next read builds a new list.
     */
    fun clear() {
        SharedPreferencesUtil.getInstance().remove(DAILY_TASKS)
        SharedPreferencesUtil.getInstance().remove(DAILY_TASKS_DAY)
    }

    private fun save(tasks: List<TaskBean>) {
        SharedPreferencesUtil.getInstance().setString(DAILY_TASKS, gson.toJson(tasks))
        SharedPreferencesUtil.getInstance().setString(DAILY_TASKS_DAY, DateUtil.format())
    }

    /**
     * Names with a needTime are formats filled with completeTime. The rewards are those the
     * treasure tab grants when a task is claimed.
     */
    private fun newTasks(): MutableList<TaskBean> {
        val tasks = mutableListOf(
            task(TaskType.ContinuousSignIn, "连续签到3天(%d/3)", "每连续签到3天可领取一次", RewardType.SpecialCard, 10, 3),
            task(TaskType.WatchCreativeVideos, "观看创意视频(%d/5)", "每看完一次视频得1张金卡", RewardType.GoldCard, 1, 5),
            task(TaskType.DailyCall, "拨打一通电话(%d/1)", "完成一次召唤", RewardType.LuckValue, 10, 1),
            task(TaskType.DailyShare, "每日分享", "分享给好友", RewardType.NormalCall, 1),
            task(TaskType.DailyRectangularRingDice, "长方靶骰子", "走完一圈长方靶", RewardType.LuxuryCall, 1),
            task(TaskType.DailyLuckDraw, "转盘抽奖(%d/3)", "参与3次转盘抽奖", RewardType.RandomCard, 3, 3),
            task(TaskType.InviteFriend, "邀请好友", "邀请好友一起来召唤", RewardType.SpecialCard, 1)
        )
        // The first-composite task is added only while its reward has not been taken, so lists
        // built after the reward leave it out.
        if (!SpFirstComposite.isReward()) {
            tasks.add(task(TaskType.FirstComposite, "首次合成", "首次合成福利商品", RewardType.LuckValue, 10))
        }
        return tasks
    }

    /**
     * A needTime of -1 marks a one-off task, and its progress starts at -1 too; counted tasks
     * start at 0. Example: DailyLuckDraw gets the reward text "随机卡*3", needTime 3 and progress 0.
     */
    private fun task(type: TaskType, name: String, explain: String, reward: RewardType, num: Int, needTime: Int = -1) =
        TaskBean(
            type, name, explain, reward, TaskStatusType.Underway, "${reward.rewardName}*$num",
            needTime, if (needTime == -1) -1 else 0
        )
}
