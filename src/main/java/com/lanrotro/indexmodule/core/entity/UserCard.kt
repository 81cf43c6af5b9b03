package com.lanrotro.indexmodule.core.entity

import com.lanrotro.basicmodule.utils.DateUtil
import java.util.Date

/**
 * 当前集卡：the chosen gift, the charged power in percent, the pieces held of each of the nine
 * slots and the end of the activity. Stored as JSON by UserInfo.
 */
class UserCard {
    var prod: CardBean.Data? = null
    var progress: Float? = null
    var cards: MutableList<Int?>? = null
    var expireDate: Date? = null

    /**
     * 碎片总数
     */
    val count: Int
        get() = cards?.sumOf { it ?: 0 } ?: 0

    fun init() {
        cards = MutableList(9) { 0 }
        progress = 0f
        // 活动7天
        expireDate = DateUtil.addDay(Date(), 7)
    }
}
