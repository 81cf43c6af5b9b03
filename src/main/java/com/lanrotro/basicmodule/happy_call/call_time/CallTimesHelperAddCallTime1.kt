package com.lanrotro.basicmodule.happy_call.call_time

import com.lanrotro.basicmodule.db.user.SpUser

private class CallTimesHelperAddCallTime1(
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
