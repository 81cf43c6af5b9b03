package com.lanrotro.treasuremodule.model

/** Board settings: strength cap, minutes per strength point, reward-pool image, cost of a roll. */
class ColorGridConfReq {
    var maxValue: Int = 10
    var timeInterval: Int = 10
    var rewardUrl: String = ""
    var cost: Int = 6
}
