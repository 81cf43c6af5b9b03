package com.lanrotro.treasuremodule.model

/** Error payload of a board move. */
class ResponseBean
