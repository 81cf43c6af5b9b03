package com.lanrotro.treasuremodule.model

/** Reply of ranking/get_ranking_list and ranking/add_complete. */
data class RankingBean(
    val data: Data = Data()
) {
    data class Data(
        /** The leading users, best first. */
        val ranking_list: List<RankItem> = emptyList(),
        /** Laps this user has completed today. */
        val num: Int = 0
    )

    data class RankItem(
        val nickname: String = "",
        /** Completed laps. */
        val num: Int = 0
    )
}
