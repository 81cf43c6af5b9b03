/*
 * Mutable record of a task's type, texts, status and reward. needTime and completeTime default to
 * -1 when they are not supplied.
 */
package com.lanrotro.basicmodule.entity

import com.lanrotro.basicmodule.enums.RewardType
import com.lanrotro.basicmodule.enums.TaskStatusType
import com.lanrotro.basicmodule.enums.TaskType

data class TaskBean(
    var taskType: TaskType,
    var name: String,
    var explain: String,
    var rewardType: RewardType,
    var taskStatusType: TaskStatusType,
    var rewardNum: String,
    var needTime: Int = -1,
    var completeTime: Int = -1
)
