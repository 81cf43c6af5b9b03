/*
 * Sends a luck increment for the stored user to the server. When the result has code 1 and data,
 * it writes the returned luck into the saved user info and then invokes the callback. Any other
 * result or an exception shows a toast, and the callback is not called.
 */
package com.lanrotro.basicmodule.happy_call.lucky_value

import androidx.lifecycle.viewModelScope
import com.lanrotro.basicmodule.R
import com.lanrotro.basicmodule.base.mvvm.BaseViewModel
import com.lanrotro.basicmodule.db.user.SpUser
import com.lanrotro.basicmodule.http.Result
import com.lanrotro.basicmodule.http.RetrofitUtils
import com.lanrotro.basicmodule.utils.MD5Util
import com.lanrotro.basicmodule.utils.StringHelper
import com.lanrotro.basicmodule.utils.ToastUtil
import kotlinx.coroutines.launch

class LuckyValueViewModel : BaseViewModel() {

    fun addLuck(luck: Int, success: ((LuckBean) -> Unit) = {}) {
        viewModelScope.launch {
            try {
                val map = HashMap<String, Any>()
                map["uid"] = SpUser.getUserInfo().userId
                map["luck"] = luck
                val result: Result<LuckBean>? =
                    RetrofitUtils.getService(LuckyValueService::class.java)
                        .addLuck(MD5Util.sign(map))
                if (result != null && result.code == 1 && result.data != null) {
                    // The luck is saved before the callback runs, so code called from it, such as
                    // getSuccessRate, reads the new value.
                    SpUser.saveUserInfo(SpUser.getUserInfo().updateLuck((result.data!!).luck))
                    success(result.data!!)
                } else {
                    // The generic network error text is the default. A server message replaces it
                    // only when the code is not 1 and the message is non-empty, so a code-1 reply
                    // without data shows the generic text.
                    var message = StringHelper.getString(R.string.error_network)
                    if (result != null && result.code != 1) {
                        if (result.message.isNullOrEmpty().not()) {
                            message = result.message.toString()
                        }
                    }
                    ToastUtil.showToast(message)
                }
            } catch (e: Exception) {
                // Exceptions are shown as the same generic network error, never with their own
                // message.
                ToastUtil.showToast(R.string.error_network)
            }
        }
    }
}
