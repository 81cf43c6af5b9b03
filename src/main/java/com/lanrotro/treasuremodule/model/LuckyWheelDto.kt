/*
 * A mutable holder whose fields all start at a usable default, so a new instance already has an
 * empty prize list, zero counts and default wheel and board settings.
 */
package com.lanrotro.treasuremodule.model

/** Board data handed to DiceRectangularRingView. */
class LuckyWheelDto {
    var list: List<PrizeInfoDto> = emptyList()
    var advertTimes: Int = 0
    var lotteryDrawTimes: Int = 0
    var completeNum: Int = 0
    var zhuanPanConf: LuckyWheelConfig = LuckyWheelConfig()
    var colorGridConf: ColorGridConfReq = ColorGridConfReq()
    var gameCalculateLogColorGrid: GameCalculateLogColorGrid = GameCalculateLogColorGrid()

    class LuckyWheelConfig {
        var videoCount: Int = 0
        var rule: String = ""
        var videoLimitCount: Int = 0
    }
}
