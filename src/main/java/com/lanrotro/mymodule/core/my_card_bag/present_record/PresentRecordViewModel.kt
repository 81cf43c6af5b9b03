/*
 * Fetches one page of present records per call and publishes it through presentRecord. A
 * successful call posts a list, which may be empty, and any failure posts null. The request map
 * holds uid, page and pageSize, is signed by MD5Util.sign, and is sent through
 * PresentRecordService.
 */
package com.lanrotro.mymodule.core.my_card_bag.present_record

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.lanrotro.basicmodule.base.mvvm.BaseViewModel
import com.lanrotro.basicmodule.config.Config
import com.lanrotro.basicmodule.db.user.SpUser
import com.lanrotro.basicmodule.http.RetrofitUtils
import com.lanrotro.basicmodule.utils.MD5Util
import com.lanrotro.basicmodule.utils.StringHelper
import com.lanrotro.mymodule.R

import kotlinx.coroutines.launch

class PresentRecordViewModel : BaseViewModel() {

    val presentRecord = MutableLiveData<MutableList<PresentRecordBean>?>()
    /**
     * Limits the loading indicator to the first request; it is cleared in finally whether that
     * request succeeded or not.
     */
    private var isFirst = true

    fun getPresentRecord(page: Int) {
        if (isFirst) showLoading.postValue(true)
        viewModelScope.launch {
            try {
                val map = hashMapOf<String, Any>()
                map["uid"] = SpUser.getUserInfo().userId
                map["page"] = page
                map["pageSize"] = Config.PAGE_SIZE
                val result = RetrofitUtils.getService(PresentRecordService::class.java).getPresentRecord(MD5Util.sign(map))
                // Success needs code 1 and non-null data. An empty list also counts as success,
                // and the observer reads it as the end of paging.
                if (result != null && result.code == 1 && result.data != null) {
                    presentRecord.value = result.data
                } else {
                    // The server's message is shown only when code is not 1 and the message is
                    // non-empty; otherwise the generic network error string is shown.
                    showMsg.value = if (result != null && result.code != 1 && !result.message.isNullOrEmpty())
                        result.message
                    else StringHelper.getString(R.string.error_network)
                    presentRecord.value = null
                }
            } catch (e: Exception) {
                // null tells the observer that the request failed.
                showIntMsg.value = R.string.error_network
                presentRecord.value = null
            } finally {
                // The finally block runs after success, failure or exception, so the indicator
                // shown before the first request is hidden once it finishes.
                if (isFirst) {
                    showLoading.postValue(false)
                    isFirst = false
                }
            }
        }
    }

}
