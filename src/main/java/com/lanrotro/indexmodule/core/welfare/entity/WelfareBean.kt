/*
 * Holds one welfare item: its card type, the number of cards needed to compose it, its display
 * data and a collect flag. isComposite compares the user's stored count for that card type against
 * cost, and changeCollect flips collect between 1 and 0.
 */
package com.lanrotro.indexmodule.core.welfare.entity

import com.lanrotro.basicmodule.db.user.SpUser

data class WelfareBean(val card_type: Int // 卡片的类型 1:金卡 2:银卡 3:铜卡 4:紫卡
                       , val cate: Int
                       , val cost: Int // 合成需要消耗的卡片的数量
                       , val id: Long // 物品的id
                       , val img: String // 物品的图片地址
                       , val name: String // 物品的名称
                       , val url: String = "" // 物品的跳转地址
                       , var collect: Int // 收藏的状态，1：已收藏 0：未收藏
                       , val status: Int // 显示的状态
) {
    private var isCollect: Boolean = false

    fun setCollect(collect: Boolean) {
        isCollect = collect
    }

    fun isCollect() = collect == 1

    /**
     * A card_type outside 1 to 4 leaves the owned count at 0, so cost 3 gives false, while a cost
     * of 0 or less gives true.
     */
    fun isComposite(): Boolean {
        var cardOwnNum = 0
        when (card_type) {
            1 -> cardOwnNum = SpUser.getUserInfo().gold_card
            2 -> cardOwnNum = SpUser.getUserInfo().silver_card
            3 -> cardOwnNum = SpUser.getUserInfo().copper_card
            4 -> cardOwnNum = SpUser.getUserInfo().purple_card
        }
        return cardOwnNum >= cost
    }

    fun changeCollect() {
        collect = if (collect == 1) 0 else 1
    }

}
