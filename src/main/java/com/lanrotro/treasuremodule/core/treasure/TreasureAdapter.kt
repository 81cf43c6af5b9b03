/*
 * Binds each TaskBean to an item_treasure row. The icon and the extra reward icon follow the
 * reward type, and the task name may be formatted with its progress count. The operation button's
 * text and its enabled and selected flags follow the task status.
 */
package com.lanrotro.treasuremodule.core.treasure

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.lanrotro.basicmodule.entity.TaskBean
import com.lanrotro.basicmodule.enums.RewardType
import com.lanrotro.basicmodule.enums.TaskStatusType
import com.lanrotro.treasuremodule.R
import com.lanrotro.treasuremodule.databinding.ItemTreasureBinding

class TreasureAdapter(data: MutableList<TaskBean>) : BaseQuickAdapter<TaskBean, BaseDataBindingHolder<ItemTreasureBinding>>(R.layout.item_treasure, data), LoadMoreModule {


    override fun convert(holder: BaseDataBindingHolder<ItemTreasureBinding>, item: TaskBean) {
        val dataBinding = holder.dataBinding
        dataBinding?.apply {
            // Only the row at layout position 1 shows the section title. Every other row hides it,
            // which also resets recycled rows.
            if (holder.layoutPosition == 1) {
                tvTaskTitle.visibility = View.VISIBLE
            }else {
                tvTaskTitle.visibility = View.GONE
            }
            ivTaskIcon.setImageResource(item.rewardType.imgRes)
            // A needTime of -1 marks a task with no counter. Otherwise name is used as a format
            // string; for example, if name held %d and completeTime were 2, the text would show 2.
            if (item.needTime == -1) {
                tvTaskName.text = item.name
            }else {
                tvTaskName.text = String.format(item.name, item.completeTime)
            }
            tvTaskDesc.text = item.explain
            tvRewardDesc.text = item.rewardNum
            when(item.rewardType) {
                // Only the three card reward types show the extra reward icon; all other types
                // hide it.
                RewardType.GoldCard, RewardType.SpecialCard, RewardType.RandomCard -> {
                    ivRewardIcon.visibility = View.VISIBLE
                }
                else -> {
                    ivRewardIcon.visibility = View.GONE
                }
            }
            tvOperation.text = item.taskStatusType.taskStatus
            // isSelected tells the claim state apart from the other states, which reset it, since a
            // recycled view may still carry the claim styling.
            when(item.taskStatusType) {
                TaskStatusType.ReceiveRewards -> {//领取奖励
                    tvOperation.isEnabled = true
                    tvOperation.isSelected = true
                }
                TaskStatusType.Complete -> {//已完成
                    // Completed tasks get a disabled, unselected button, so a recycled row loses
                    // the claim styling.
                    tvOperation.isEnabled = false
                    tvOperation.isSelected = false
                }
                else -> {
                    tvOperation.isEnabled = true
                    tvOperation.isSelected = false
                }
            }
        }
    }
}
