/*
 * Loads the card list for the card-collect screen. getCards turns loading on, posts signed params
 * to CardCollectService, and publishes a code-1 result through cardBeansResult. Any other code or
 * exception posts a network-error message, and loading is cleared in finally.
 */
package com.lanrotro.indexmodule.core.cardcollect

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.lanrotro.basicmodule.base.mvvm.BaseViewModel
import com.lanrotro.basicmodule.http.RetrofitUtils
import com.lanrotro.basicmodule.utils.MD5Util
import com.lanrotro.indexmodule.R
import com.lanrotro.indexmodule.core.entity.CardBean

import kotlinx.coroutines.launch

class CardCollectViewModel : BaseViewModel() {

    val cardBeansResult = MutableLiveData<CardBean>()

    fun getCards() {
        showLoading.postValue(true)
        viewModelScope.launch {
            try {
                val params = HashMap<String, Any>()
                // appId is added as the string "0" before the map is signed.
                params["appId"] = "0"
                val service = RetrofitUtils.getService(CardCollectService::class.java)
                val result = service.getCards(MD5Util.sign(params))
                if (result.code == 1) {
                    // The whole CardBean is published. Setting .value directly is possible because
                    // viewModelScope runs on the main thread.
                    cardBeansResult.value = result
                } else {
                    showIntMsg.postValue(R.string.error_network)
                }
            } catch (e: Exception) {
                print(e.message)
                showIntMsg.postValue(R.string.error_network)
            } finally {
                showLoading.postValue(false)
            }
        }
    }

}
