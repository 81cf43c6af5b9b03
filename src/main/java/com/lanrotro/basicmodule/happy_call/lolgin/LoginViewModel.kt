/*
 * Requests a login from the server inside the view model's coroutine scope, sending the device id
 * and an optional invite code. The callback runs in every outcome: it gets the returned user data
 * when the result has code 1 and data, and a freshly constructed UserInfoBean otherwise. Callers
 * must tell success from failure by the bean's contents.
 */
package com.lanrotro.basicmodule.happy_call.lolgin

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import com.lanrotro.basicmodule.base.mvvm.BaseViewModel
import com.lanrotro.basicmodule.entity.UserInfoBean
import com.lanrotro.basicmodule.http.RetrofitUtils
import com.lanrotro.basicmodule.utils.MD5Util
import com.lanrotro.basicmodule.utils.device_id.DeviceUtils
import kotlinx.coroutines.launch

class LoginViewModel : BaseViewModel() {
    fun login(inviteCode: String = "", loginSuccess: (UserInfoBean) -> Unit) {
        viewModelScope.launch {
            try {
                val map = HashMap<String, Any>()
                map["serial"] = DeviceUtils.deviceId
                // An empty invite code is left out of the request rather than sent as an empty
                // value.
                if (!TextUtils.isEmpty(inviteCode)) {
                    map["inviteCode"] = inviteCode
                }
                val result = RetrofitUtils.getService(LoginService::class.java)
                    .login(
                        MD5Util.sign(
                            map
                        )
                    )
                if (result != null && result.code == 1 && result.data != null) {
                    loginSuccess(result.data)
                } else {
                    loginSuccess(UserInfoBean())
                }
            } catch (e: Exception) {
                // Any exception, including a network failure, also yields an empty bean instead of
                // propagating.
                loginSuccess(UserInfoBean())
            }
        }
    }
}
