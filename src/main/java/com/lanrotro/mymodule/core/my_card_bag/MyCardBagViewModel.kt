/*
 * Loads the user's card bag: loadCardBag signs a uid map, calls MyCardBagService in
 * viewModelScope, and reports through cardBag and the showLoading, showMsg and showIntMsg LiveData
 * inherited from BaseViewModel.
 */
package com.lanrotro.mymodule.core.my_card_bag

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanrotro.basicmodule.base.mvvm.BaseViewModel
import com.lanrotro.basicmodule.db.user.SpUser
import com.lanrotro.basicmodule.entity.CardBean
import com.lanrotro.basicmodule.http.RetrofitUtils
import com.lanrotro.basicmodule.utils.MD5Util
import com.lanrotro.basicmodule.utils.StringHelper
import com.lanrotro.mymodule.R
import kotlinx.coroutines.launch

class MyCardBagViewModel : BaseViewModel() {

    val cardBag = MutableLiveData<CardBean?>()

    /**
     * Fetches the user's card counts, stores them in SpUser and then posts them, so observers
     * reading SpUser see the new counts.
     */
    fun loadCardBag() {
        showLoading.postValue(true)
        viewModelScope.launch {
            try {
                val map = hashMapOf<String, Any>("uid" to SpUser.getUserInfo().userId)
                val result = RetrofitUtils.getService(MyCardBagService::class.java).getCardBag(MD5Util.sign(map))
                val data = result?.data
                if (result?.code == 1 && data != null) {
                    SpUser.updateCardInfo(data)
                    cardBag.value = data
                } else {
                    // The server's message is used only when a reply came with a code other than 1
                    // and a non-empty message; a null reply, code 1 with null data, or an empty
                    // message all fall back to error_network.
                    showMsg.value = if (result != null && result.code != 1 && !result.message.isNullOrEmpty()) result.message
                    else StringHelper.getString(R.string.error_network)
                }
            } catch (e: Exception) {
                showIntMsg.value = R.string.error_network
            } finally {
                // In finally, so loading is hidden after a success, a server error or an exception
                // alike.
                showLoading.postValue(false)
            }
        }
    }
}
