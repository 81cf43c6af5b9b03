/*
 * Sends three card-sharing requests through ShareCardService and reflects each outcome in stored
 * user data, an event and LiveData. Each request map starts with the stored userId and goes
 * through MD5Util.sign before the call. A reply succeeds only when it is non-null, has code 1 and
 * carries data. On success the stored card counts are updated, a CardEvent is posted and the data
 * is published. Only giveCard toggles showLoading and reports through showMsg/showIntMsg; the
 * other two methods use toasts.
 */
package com.lanrotro.basicmodule.happy_call.share_card

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.lanrotro.basicmodule.R
import com.lanrotro.basicmodule.base.mvvm.BaseViewModel
import com.lanrotro.basicmodule.db.user.SpUser
import com.lanrotro.basicmodule.event.CardEvent
import com.lanrotro.basicmodule.event.EventBusHelper
import com.lanrotro.basicmodule.http.RetrofitUtils
import com.lanrotro.basicmodule.utils.MD5Util
import com.lanrotro.basicmodule.utils.StringHelper
import com.lanrotro.basicmodule.utils.ToastUtil

import kotlinx.coroutines.launch

class ShareCardViewModel: BaseViewModel() {
    /**
     * Emits the GiveCardBean only after the stored card counts have been overwritten from it.
     */
    val giveCard: MutableLiveData<GiveCardBean> = MutableLiveData()
    /**
     * Holds askGive's raw reply data, set after SpUser.updateCardInfo has received it.
     */
    val askGive: MutableLiveData<Any> = MutableLiveData()
    val receiveCard: MutableLiveData<Any> = MutableLiveData()

    fun giveCard(cardId: String) {
        // postValue can be called from any thread; the finally block clears the flag on every
        // path, including exceptions.
        showLoading.postValue(true)
        viewModelScope.launch {
            try {
                val requestMap: HashMap<String, Any> = HashMap()
                requestMap["uid"] = SpUser.getUserInfo().userId
                // Here the card id goes under the key "type", while the other two requests use
                // "cardId".
                requestMap["type"] = cardId
                val service = RetrofitUtils.getService(ShareCardService::class.java)
                val response = service.giveCard(MD5Util.sign(requestMap))
                if (response != null && response.code == 1 && response.data != null) {
                    // 更新本地卡片数量
                    val userInfo = SpUser.getUserInfo()
                    val giveCardBean = response.data
                    // Counts are copied field by field onto the fetched user info and saved back,
                    // so any other stored fields keep their values.
                    userInfo.sum = giveCardBean.sum
                    userInfo.special_card = giveCardBean.special_card
                    userInfo.gold_card = giveCardBean.gold_card
                    userInfo.purple_card = giveCardBean.purple_card
                    userInfo.silver_card = giveCardBean.silver_card
                    userInfo.copper_card = giveCardBean.copper_card
                    SpUser.saveUserInfo(userInfo)
                    // Posted only after saveUserInfo returns, so the save comes before the
                    // notification.
                    EventBusHelper.post(CardEvent())
                    // viewModelScope runs on the main dispatcher, so value can be set directly.
                    giveCard.value = response.data
                } else {
                    var errMsg: String = StringHelper.getString(R.string.error_network)
                    // A code 1 reply with null data, or a null reply, keeps the network error
                    // string. Only a non-null reply with a code other than 1 and a non-empty
                    // message shows the server's text.
                    if (response != null && response.code != 1 && !response.message.isNullOrEmpty()) {
                        errMsg = response.message!!
                    }
                    showMsg.value = errMsg
                }
            } catch (e: Exception) {
                // An exception from building, signing or sending the request is reported by
                // resource id, not by text.
                showIntMsg.value = R.string.error_network
            } finally {
                showLoading.postValue(false)
            }
        }
    }

    fun askGive(cardId: String, accountId: String) {
        // No loading indicator is shown here, and all feedback is given as a toast.
        viewModelScope.launch {
            try {
                val requestMap: HashMap<String, Any> = HashMap()
                requestMap["uid"] = SpUser.getUserInfo().userId
                requestMap["cardId"] = cardId
                requestMap["accountId"] = accountId
                val service = RetrofitUtils.getService(ShareCardService::class.java)
                val response = service.askGive(MD5Util.sign(requestMap))
                if (response != null && response.code == 1 && response.data != null) {
                    // 更新本地卡片数量
                    SpUser.updateCardInfo(
                        response.data
                    )
                    EventBusHelper.post(CardEvent())
                    ToastUtil.showToast("赠送卡片成功")
                    askGive.value = response.data
                } else {
                    var errMsg: String = StringHelper.getString(R.string.error_network)
                    if (response != null && response.code != 1 && !response.message.isNullOrEmpty()) errMsg =
                        response.message!!
                    ToastUtil.showToast(errMsg)
                }
            } catch (e: Exception) {
                ToastUtil.showToast(R.string.error_network)
            }
        }
    }

    /**
     * Sends the recordId along with cardId. Apart from those keys and the success text, the flow
     * matches askGive.
     */
    fun receiveCard(cardId: String, recordId: String) {
        viewModelScope.launch {
            try {
                val requestMap: HashMap<String, Any> = HashMap()
                requestMap["uid"] = SpUser.getUserInfo().userId
                requestMap["cardId"] = cardId
                requestMap["recordId"] = recordId
                val service = RetrofitUtils.getService(ShareCardService::class.java)
                val response = service.receiveCard(MD5Util.sign(requestMap))
                if (response != null && response.code == 1 && response.data != null) {
                    SpUser.updateCardInfo(response.data)
                    EventBusHelper.post(CardEvent())
                    ToastUtil.showToast("领取卡片成功")
                    receiveCard.value = response.data
                } else {
                    var errMsg: String = StringHelper.getString(R.string.error_network)
                    if (response != null && response.code != 1 && !response.message.isNullOrEmpty()) errMsg =
                        response.message!!
                    ToastUtil.showToast(errMsg)
                }
            } catch (e: Exception) {
                ToastUtil.showToast(R.string.error_network)
            }
        }
    }
}
