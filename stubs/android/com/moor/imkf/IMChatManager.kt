// Stand-in for the 7moor customer-service SDK's IMChatManager (vendor SDK, not served): the user
// details sent with a chat are only logged.
package com.moor.imkf

import android.util.Log
import org.json.JSONObject

class IMChatManager private constructor() {
    companion object {
        private val instance = IMChatManager()

        @JvmStatic
        fun getInstance(): IMChatManager = instance
    }

    fun setUserOtherParams(label: String, info: JSONObject, isUpdate: Boolean, userInfo: JSONObject) {
        Log.i("7moor", "user params $info")
    }
}
