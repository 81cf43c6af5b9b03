package com.lanrotro.treasuremodule.model

/** Reply of dice/get_prods: the 18 board cells and the reward-pool image. */
data class DiceProdBean(
    val data: Data = Data()
) {
    data class Data(
        val list: List<Item> = emptyList(),
        val rewardUrl: String = ""
    )

    data class Item(
        val id: Int = 0,
        val name: String = "",
        val num: Int = 0,
        /** Reward type id; -1 marks a cell the piece never lands on. */
        val type: Int = 0,
        val img: String = ""
    )
}
