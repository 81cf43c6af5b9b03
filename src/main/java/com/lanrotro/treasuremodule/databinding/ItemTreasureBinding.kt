/*
 * Finds each part of a daily-task row by id once when built: the title, task icon, name and
 * description, reward text and icon, and the operation button, all public fields.
 */
package com.lanrotro.treasuremodule.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.lanrotro.basicmodule.databinding.BaseBinding
import com.lanrotro.treasuremodule.R

/** Binding of item_treasure (one daily-task row). */
class ItemTreasureBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    @JvmField val tvTaskTitle: TextView = root.findViewById(R.id.tv_task_title)
    @JvmField val ivTaskIcon: ImageView = root.findViewById(R.id.iv_task_icon)
    @JvmField val tvTaskName: TextView = root.findViewById(R.id.tv_task_name)
    @JvmField val tvTaskDesc: TextView = root.findViewById(R.id.tv_task_desc)
    @JvmField val tvRewardDesc: TextView = root.findViewById(R.id.tv_reward_desc)
    @JvmField val ivRewardIcon: ImageView = root.findViewById(R.id.iv_reward_icon)
    /**
     * A TextView, so the row's action label can be set on it directly.
     */
    @JvmField val tvOperation: TextView = root.findViewById(R.id.tv_operation)
}
