/*
 * Sends a signed request that adds call times of one type for the stored user, running inside the
 * view model's coroutine scope. A reply with code 1 and non-null data passes its counts to the
 * success callback. Any other reply, or any exception, shows a toast, and the callback is not run.
 */
package com.lanrotro.basicmodule.happy_call.call_time

import androidx.lifecycle.viewModelScope
import com.lanrotro.basicmodule.R
import com.lanrotro.basicmodule.base.mvvm.BaseViewModel
import com.lanrotro.basicmodule.db.user.SpUser
import com.lanrotro.basicmodule.enums.CallType
import com.lanrotro.basicmodule.http.RetrofitUtils
import com.lanrotro.basicmodule.utils.MD5Util
import com.lanrotro.basicmodule.utils.StringHelper
import com.lanrotro.basicmodule.utils.ToastUtil
import kotlinx.coroutines.launch
import java.util.HashMap

class CallTimesViewModel : BaseViewModel() {



    /**
     * The default success callback does nothing, so a caller that leaves it out only gets the
     * request and any error toast.
     */
    fun addCallTimes(
        type: CallType,
        times: Int = 1,
        success :(CallTimesBean)->Unit = {}
    ) {
        viewModelScope.launch {
            try {
                // The map carries the stored user's id, the call type's id and the count. It goes
                // through MD5Util.sign before it reaches the service.
                var map = HashMap<String, Any>()
                map["uid"] = SpUser.getUserInfo().userId
                map["type"] = type.id
                map["times"] = times
                var service = RetrofitUtils.getService(CallTimesService::class.java)
                var response = service.addCallTime( MD5Util.sign(map))
                if (response != null && response.code == 1 && response.data != null) {

                    SpUser.saveUserInfo(SpUser.getUserInfo())
                    success(response.data!!)

                } else {
                    // The network error text is the fallback. A reply with a code other than 1 and
                    // a non-empty message shows the server's message instead, while a null reply
                    // or missing data keeps the fallback.
                    var msg = StringHelper.getString(R.string.error_network)
                    if (response != null && response.code != 1) {
                        response.message?.let {
                            if (it.isNotEmpty()) msg = it
                        }
                    }
                    ToastUtil.showToast(msg)
                }
            }catch (e :Exception) {
                // The success callback runs inside the try, so an exception it throws also ends
                // here and shows the generic network error.
                ToastUtil.showToast(R.string.error_network)
            }
        }
    }
}
