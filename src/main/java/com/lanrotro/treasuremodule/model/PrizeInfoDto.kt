package com.lanrotro.treasuremodule.model

/** One prize cell of the wheel or of the dice board. */
class PrizeInfoDto {
    var id: Int = 0
    var sort: Int = 0
    var prizeName: String = ""
    var imageUrl: String = ""
    /** Wheel: the prize's rate (0 never wins). Board: the reward type id (-1 is a blocked cell). */
    var objectType: Int = 0
    var objectValue: String = ""
    /** Board: how many of the reward the cell grants. */
    var doubling: Int = 1
    var type: Int = 0
    var num: Int = 0
}
