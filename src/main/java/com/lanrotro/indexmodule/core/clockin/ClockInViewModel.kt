/*
 * Loads the clock-in list for this screen. getClockInData signs a small parameter map, sends it as
 * JSON through ClockInService inside viewModelScope, and then publishes either the returned list
 * in clockInBeans or a message through the base class's showMsg or showIntMsg. showLoading is
 * raised before launching and lowered in finally, so success, a non-success code and an exception
 * all clear the loader.
 */
package com.lanrotro.indexmodule.core.clockin

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.lanrotro.basicmodule.base.mvvm.BaseViewModel
import com.lanrotro.basicmodule.http.RetrofitUtils
import com.lanrotro.basicmodule.utils.GsonUtils
import com.lanrotro.basicmodule.utils.MD5Util
import com.lanrotro.indexmodule.R
import com.lanrotro.indexmodule.core.entity.ClockInBean

import kotlinx.coroutines.launch

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class ClockInViewModel : BaseViewModel() {

    /**
     * Set only when the response code is 1, so observers get no update on error paths.
     */
    val clockInBeans: MutableLiveData<ArrayList<ClockInBean>> = MutableLiveData()

    fun getClockInData() {
        showLoading.postValue(true)
        viewModelScope.launch {
            try {
                val map = HashMap<String, Any>()
                map["appId"] = "0"
                val json: String =
                    GsonUtils.toJson(MD5Util.sign(map))
                val body: RequestBody =
                    RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), json)
                val service = RetrofitUtils.getService(ClockInService::class.java)
                service.getClockInInfo(body).let {
                    // Code 1 counts as success; any other code shows the server's message text
                    // instead of data.
                    if (it.code == 1) {
                        this@ClockInViewModel.clockInBeans.value = it.data
                    } else {
                        showMsg.postValue(it.message)
                    }
                }
            } catch (e: Exception) {
                print(e.message)
                // Any exception from signing, building the body or the call lands here and shows
                // the generic network error resource.
                showIntMsg.postValue(R.string.error_network)
            } finally {
                showLoading.postValue(false)
            }
        }
    }


}
