package com.lanrotro.basicmodule.enums

/**
 * A task's state; taskStatus is the label of its button.
 */
enum class TaskStatusType(val taskStatus: String) {
    /**未完成*/
    Underway("去完成"),
    /**已完成，待领取*/
    ReceiveRewards("领取奖励"),
    /**已领取*/
    Complete("已完成")
}
