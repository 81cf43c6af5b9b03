package com.lanrotro.basicmodule.happy_call.call_time

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.lanrotro.basicmodule.db.user.SpUser
import com.lanrotro.basicmodule.enums.CallType

private class SaveCallTimesCallback(
    private val addCallSuccess: () -> Unit
) : Function1<CallTimesBean, Unit> {
    /**
     * Stores the new counts in the saved user info before notifying the caller.
     */
    override fun invoke(it: CallTimesBean) {
        SpUser.saveUserInfo(SpUser.getUserInfo().setCallTimes(it))
        addCallSuccess()
    }
}

object CallTimesHelper {

    /**
     * Adds call times on the server (through the owner's CallTimesViewModel); on success the new
     * counts are stored, then addCallSuccess runs.
     */
    @JvmStatic
    fun addCallTime(owner: ViewModelStoreOwner, type: CallType, times: Int = 1, addCallSuccess: () -> Unit) {
        ViewModelProvider(owner)[CallTimesViewModel::class.java]
            .addCallTimes(type, times, SaveCallTimesCallback(addCallSuccess))
    }
}
