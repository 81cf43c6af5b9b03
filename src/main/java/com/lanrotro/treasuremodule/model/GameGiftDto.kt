package com.lanrotro.treasuremodule.model

/** One roll of the dice. */
class GameGiftDto {
    var ramdonNum: Int = 0
}
