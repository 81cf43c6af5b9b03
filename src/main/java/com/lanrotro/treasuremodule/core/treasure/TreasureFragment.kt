/*
 * Shows the daily task list held in SpDailyTasks inside a RecyclerView, with a header row of three
 * image buttons above it. Header clicks go to TreasureListener and list item clicks go to
 * DailyTaskListener. Pull-to-refresh reloads the list after a short delay. A DailyTaskEvent
 * received on the main thread advances the matching stored task, then reloads the list. initView
 * must run before initListener, because the header listeners and the refresh callback both reach
 * the header through headView.
 */
package com.lanrotro.treasuremodule.core.treasure

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.lanrotro.basicmodule.base.BaseFragment
import com.lanrotro.basicmodule.db.daily_tasks.SpDailyTasks
import com.lanrotro.basicmodule.entity.TaskBean
import com.lanrotro.basicmodule.enums.TaskStatusType
import com.lanrotro.basicmodule.enums.TaskType
import com.lanrotro.basicmodule.event.DailyTaskEvent
import com.lanrotro.basicmodule.widgets.dialog.signin.SignInManager
import com.lanrotro.treasuremodule.R

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TreasureFragment : BaseFragment() {

    companion object {

        @JvmStatic
        fun newInstance(): TreasureFragment {
            return TreasureFragment()
        }

    }

    private var mList: ArrayList<TaskBean> = arrayListOf()
    /**
     * The adapter is built lazily around the same mList instance, so it starts with whatever the
     * init block loaded.
     */
    private val mAdapter by lazy { TreasureAdapter(mList) }

    /**
     * This runs when the fragment object is constructed, before any view exists, so the first list
     * shown reflects storage at creation time.
     */
    init {
        mList.clear()
        mList.addAll(SpDailyTasks.getDailyTasks())
    }

    override fun getLayout(): Int {
        return R.layout.fragment_treasure
    }

    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.rv_task).adapter = mAdapter
        headView = LayoutInflater.from(requireContext())
            .inflate(R.layout.view_treasure_header, null)
        headView?.let { mAdapter.addHeaderView(it) }
    }

    /**
     * Stays null until initView inflates the header; everything in initListener that goes through
     * headView is skipped while it is null.
     */
    private var headView: View? = null

    override fun initSuperData() {

    }

    override fun initListener() {
        mAdapter.setOnItemClickListener(DailyTaskListener(this))
        TreasureListener(this).apply {
            headView?.findViewById<ImageView>(R.id.iv_nine_call)?.setOnClickListener(this)
            headView?.findViewById<ImageView>(R.id.iv_luck_wheel)?.setOnClickListener(this)
            headView?.findViewById<ImageView>(R.id.iv_invite_friend)?.setOnClickListener(this)
        }

        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            // After a 500 ms delay the list is reloaded from storage. finishRefresh is called only
            // if the view is still there and the layout is still refreshing.
            headView?.postDelayed({
                mAdapter.setList(SpDailyTasks.getDailyTasks())
                view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.apply {
                    if (isRefreshing) {
                        finishRefresh()
                    }
                }
            }, 500)
        }
    }

    override fun initData() {

    }

    override fun initResponseListener() {
    }

    override fun useEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDailyTaskEvent(event: DailyTaskEvent) {
        // Tasks with no stored entry, or ones already in ReceiveRewards or Complete, are left
        // alone, so a finished task is never counted again.
        val task = SpDailyTasks.getTask(event.taskType) ?: return
        if (task.taskStatusType == TaskStatusType.ReceiveRewards ||
            task.taskStatusType == TaskStatusType.Complete
        ) {
            return
        }
        when (event.taskType) {
            TaskType.DailyLuckDraw, TaskType.DailyCall -> {
                // Each event adds one, capped at needTime; with needTime 3 and completeTime 2, the
                // next event gives 3 and switches the task to ReceiveRewards.
                task.completeTime += 1
                if (task.completeTime >= task.needTime) {
                    task.taskStatusType = TaskStatusType.ReceiveRewards
                    task.completeTime = task.needTime
                }
                SpDailyTasks.updateTask(task)
            }
            TaskType.DailyRectangularRingDice -> {
                task.taskStatusType = TaskStatusType.ReceiveRewards
                SpDailyTasks.updateTask(task)
            }
            TaskType.ContinuousSignIn -> {
                // Progress comes from the total signed-in days modulo 3: 7 days gives 1, while 6
                // days gives 0 and is raised to 3 below. Zero days stays 0.
                task.completeTime = SignInManager.getInstance()!!.allSignedDays % 3
                if (task.completeTime == 0 &&
                    SignInManager.getInstance()!!.allSignedDays >= 3
                ) {
                    task.completeTime = 3
                }
                if (task.completeTime >= task.needTime) {
                    task.taskStatusType = TaskStatusType.ReceiveRewards
                    task.completeTime = task.needTime
                }
                SpDailyTasks.updateTask(task)
            }
            TaskType.FirstComposite -> {
                task.taskStatusType = TaskStatusType.ReceiveRewards
                SpDailyTasks.updateTask(task)
            }
            else -> {
            }
        }
        // The list is reloaded from storage after every event that gets past the early returns,
        // including task types the when leaves untouched.
        mAdapter.setList(SpDailyTasks.getDailyTasks())
    }
}
