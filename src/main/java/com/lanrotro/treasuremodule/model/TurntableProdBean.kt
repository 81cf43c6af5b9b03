package com.lanrotro.treasuremodule.model

/** Reply of turntable/get_prods: {"code":1,"data":{"times":2,"prods":[...]}}. */
data class TurntableProdBean(
    val code: Int = 0,
    val data: Data = Data()
) {
    data class Data(
        val times: Int = 0,
        val prods: List<Prod> = emptyList()
    )

    data class Prod(
        val id: Int = 0,
        val create_date: String = "",
        val modify_date: String = "",
        val name: String = "",
        val img: String = "",
        val num: Int = 0,
        /** Reward type id (RewardHelper.getRewardType). */
        val type: Int = 0,
        /** Weight of the prize; 0 never wins. */
        val rate: Int = 0,
        val status: Int = 0
    )
}
