/*
 * Loads one page of the current user's exchange records and publishes it through
 * exchangeRecordResult for an observer to display. getExchangeRecord builds a parameter map, signs
 * it with MD5Util.sign and calls ExchangeRecordService inside viewModelScope. Messages go through
 * the base class's showMsg or showIntMsg. The loading indicator appears only for the first
 * request, because firstLoading is cleared in finally whether that request succeeds or fails, so
 * later pages load without it.
 */
package com.lanrotro.mymodule.core.exchange_record

import android.text.TextUtils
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

class ExchangeRecordViewModel : BaseViewModel() {
    /**
     * True until the first request finishes; it is read both before the launch and in finally, so
     * only that call shows and hides the spinner.
     */
    var firstLoading = true
    val exchangeRecordResult = MutableLiveData<List<ExchangeRecordBean>?>()

    fun getExchangeRecord(page: Int) {
        //获取兑换记录
        if (firstLoading) showLoading.postValue(true)
        viewModelScope.launch {
            try {
                val map = HashMap<String, Any>()
                map["uid"] = SpUser.getUserInfo().userId
                map["page"] = page
                // The page size comes from Config.PAGE_SIZE, so each call asks for the same number
                // of rows at the given page.
                map["pageSize"] = Config.PAGE_SIZE

                val result = RetrofitUtils.getService(ExchangeRecordService::class.java)
                    .getExchangeRecord(MD5Util.sign(map))
                // exchangeRecordResult gets the page when code is 1 and data is present, and null
                // on any failure, so observers can stop refreshing and keep the previous list.
                if (result != null
                    && result.code == 1
                    && result.data != null
                ) {
                    exchangeRecordResult.value = result.data
                } else {
                    // A reply with code 1 but no data also lands here and gets the generic network
                    // error text; otherwise a non-empty server message is shown as is.
                    showMsg.value =
                        if (result == null || result.code == 1 || TextUtils.isEmpty(result.message))
                            StringHelper.getString(R.string.error_network)
                        else
                            result.message
                    exchangeRecordResult.value = null
                }
            } catch (e: Exception) {
                // Any exception, including one from reading the user or signing the map, reports
                // the network error resource id.
                showIntMsg.value = R.string.error_network
                exchangeRecordResult.value = null
            } finally {
                if (firstLoading) showLoading.postValue(false)
                firstLoading = false
            }
        }
    }
}
