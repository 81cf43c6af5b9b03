package com.lanrotro.treasuremodule.model

/** The piece's position: total steps walked on the board. */
class GameCalculateLogColorGrid {
    var currentSort: Int = 0
}
