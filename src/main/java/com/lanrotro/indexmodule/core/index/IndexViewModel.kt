/*
 * Loads the welfare categories in viewModelScope and sets them on welfareTypeResult, so observers
 * see a list both on success and on failure.
 */
package com.lanrotro.indexmodule.core.index

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanrotro.basicmodule.base.mvvm.BaseViewModel
import com.lanrotro.basicmodule.http.RetrofitUtils
import com.lanrotro.basicmodule.utils.MD5Util
import com.lanrotro.indexmodule.core.index.entity.WelfareTypeBean
import kotlinx.coroutines.launch

class IndexViewModel : BaseViewModel() {

    val welfareTypeResult = MutableLiveData<List<WelfareTypeBean>>()

    /**
     * 获取福利分类。Any failure posts an empty list.
     */
    fun getWelfareType() {
        viewModelScope.launch {
            try {
                val service = RetrofitUtils.getService(IndexService::class.java)
                // The empty params map is passed through MD5Util.sign before it is sent.
                val result = service.getWelfareType(MD5Util.sign(HashMap()))
                // Data is used only when code is 1; any other code, or null data, gives an empty
                // list.
                welfareTypeResult.value = result.data.takeIf { result.code == 1 } ?: ArrayList()
            } catch (e: Exception) {
                welfareTypeResult.value = ArrayList()
            }
        }
    }
}
