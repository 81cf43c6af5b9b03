package com.lanrotro.treasuremodule.adapter

import com.lanrotro.treasuremodule.model.ResponseBean

/** Result of a move on the dice board. */
interface ResponseInterface {
    fun onSuccessResponse(landingCell: Any?)
    fun onErrorResponse(responseBean: ResponseBean)
}
