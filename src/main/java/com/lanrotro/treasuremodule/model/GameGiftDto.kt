package com.lanrotro.treasuremodule.model

/** One roll of the dice. */
class GameGiftDto {
    var randomNum: Int = 0
}
