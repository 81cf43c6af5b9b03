/*
 * Sends a card-conversion request for the current user and reports the outcome through LiveData.
 * The loading flag is set when a request starts and is always cleared in `finally`. This covers
 * success, server rejection and thrown exceptions.
 */
package com.lanrotro.mymodule.core.my_card_bag.card_transform

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanrotro.basicmodule.base.mvvm.BaseViewModel
import com.lanrotro.basicmodule.db.user.SpUser
import com.lanrotro.basicmodule.enums.CardType
import com.lanrotro.basicmodule.event.CardTransformEvent
import com.lanrotro.basicmodule.event.EventBusHelper
import com.lanrotro.basicmodule.http.RetrofitUtils
import com.lanrotro.basicmodule.utils.MD5Util
import com.lanrotro.basicmodule.utils.StringHelper
import com.lanrotro.mymodule.R
import kotlinx.coroutines.launch

class CardTransformViewModel: BaseViewModel() {

    /**
     * Set only on success; `CardTransformActivity` observes it to show the reward dialog.
     */
    val changeCard = MutableLiveData<CardType>()

    fun changeCard(cardType: CardType) {
        showLoading.postValue(true)
        viewModelScope.launch {
            try {
                val map = hashMapOf<String, Any>().apply {
                    this["uid"] = SpUser.getUserInfo().userId
                    this["type"] = cardType.id
                }
                // The request body is the signed map holding the user id and the target type's id.
                val result = RetrofitUtils.getService(CardTransformService::class.java).changeCard(MD5Util.sign(map))
                if (result?.code == 1 && result.data != null) {
                    // Stored card info and an event are updated before the LiveData fires, so
                    // observers see the new counts.
                    SpUser.updateCardInfo(result.data!!)
                    EventBusHelper.post(CardTransformEvent())
                    changeCard.value = cardType
                } else {
                    // The server's message is shown only when the code is not 1 and the message is
                    // non-empty. A code of 1 with null data, or a null result, falls back to the
                    // network error text.
                    showMsg.value = (if (result != null && result.code != 1 && !result.message.isNullOrEmpty()) result.message else StringHelper.getString(R.string.error_network))
                }
            } catch (e: Exception) {
                showIntMsg.value = R.string.error_network
            } finally {
                showLoading.postValue(false)
            }
        }
    }
}
