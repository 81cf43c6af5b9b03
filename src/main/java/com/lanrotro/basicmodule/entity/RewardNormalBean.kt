package com.lanrotro.basicmodule.entity

import com.lanrotro.basicmodule.enums.RewardType

/**
 * 普通成就的奖励
 **/
data class RewardNormalBean(
    /**奖励的类型*/
    val reward: RewardType,
    /**奖励的数量*/
    val num: Int
)
