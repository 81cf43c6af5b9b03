/*
 * Sends the rolled cards to the server inside viewModelScope, so the request ends when the owner's
 * ViewModel store is cleared. A success reply updates the stored card info and call counts in
 * SpUser, and only after that runs the success callback. A failed reply or an exception shows a
 * toast and never calls the callback.
 */
package com.lanrotro.basicmodule.happy_call.addcard

import androidx.lifecycle.viewModelScope
import com.lanrotro.basicmodule.R
import com.lanrotro.basicmodule.base.mvvm.BaseViewModel
import com.lanrotro.basicmodule.db.user.SpUser
import com.lanrotro.basicmodule.entity.CardBean
import com.lanrotro.basicmodule.enums.CallType
import com.lanrotro.basicmodule.http.Result
import com.lanrotro.basicmodule.http.RetrofitUtils
import com.lanrotro.basicmodule.utils.MD5Util
import com.lanrotro.basicmodule.utils.StringHelper
import com.lanrotro.basicmodule.utils.ToastUtil
import kotlinx.coroutines.launch

class AddCardViewModel : BaseViewModel() {

    fun addCard(
        callType: CallType,
        list: List<AddCardTypeBean>,
        success: (CardBean) -> Unit = {}
    ) {
        viewModelScope.launch {
            try {
                val params = HashMap<String, Any>()
                params["uid"] = SpUser.getUserInfo().userId
                params["type"] = callType.id
                // The cards go as an array of AddCardTypeBean, which holds each entry's type and
                // count.
                params["cards"] = list.toTypedArray()

                val service = RetrofitUtils.getService(AddCardService::class.java)
                // The service receives the map as returned by MD5Util.sign, not the raw params.
                val result: Result<CardBean>? = service.addCard(MD5Util.sign(params))
                // Success needs all three conditions: a reply, code 1, and non-null data.
                if (result != null && result.code == 1 && result.data != null) {
                    SpUser.updateCardInfo(result.data)
                    SpUser.updateCallTimes(result.data)
                    success(result.data)
                } else {
                    // The default text is the network error; it is replaced only when the server
                    // answered with a code other than 1 and a non-empty message. A null result
                    // keeps the default.
                    var error: String? = StringHelper.getString(R.string.error_network)
                    if (result != null && result.code != 1 && !result.message.isNullOrEmpty()) error =
                        result.message
                    ToastUtil.showToast(error)
                }
            } catch (e: Exception) {
                // Any exception thrown while building, sending or handling the request ends here,
                // with the same network-error toast.
                ToastUtil.showToast(R.string.error_network)
            }
        }
    }
}
