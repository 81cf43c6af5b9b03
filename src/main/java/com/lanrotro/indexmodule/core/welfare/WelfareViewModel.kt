/*
 * Runs the welfare screen's network calls (composite, collect, uncollect and list fetch), each in
 * its own viewModelScope coroutine. Every call builds a parameter map, signs it with MD5Util.sign,
 * sends it through WelfareService and sets the outcome on a LiveData that the UI observes.
 * Failures, including thrown exceptions, become false, a failed BooleanResult or an empty list, so
 * observers always get a value. A successful composite also stores the returned card data through
 * SpUser.
 */
package com.lanrotro.indexmodule.core.welfare

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanrotro.basicmodule.base.mvvm.BaseViewModel
import com.lanrotro.basicmodule.config.Config
import com.lanrotro.basicmodule.db.user.SpUser
import com.lanrotro.basicmodule.http.BooleanResult
import com.lanrotro.basicmodule.http.RetrofitUtils
import com.lanrotro.basicmodule.utils.MD5Util
import com.lanrotro.indexmodule.core.welfare.entity.WelfareBean
import kotlinx.coroutines.launch

class WelfareViewModel : BaseViewModel() {

    /**
     * Set to an empty list on any failure, so an observer cannot tell a failed request from an
     * empty page.
     */
    val welfareResult = MutableLiveData<List<WelfareBean>?>()
    val collectResult = MutableLiveData<Boolean>()
    val unCollectResult = MutableLiveData<Boolean>()
    val compositeResult = MutableLiveData<BooleanResult?>()

    fun composite(productId: Long) {
        viewModelScope.launch {
            try {
                val params = HashMap<String, Any>()
                params["prodId"] = productId
                params["uid"] = SpUser.getUserInfo().userId
                val service = RetrofitUtils.getService(WelfareService::class.java)
                val result = service.composite(
                    MD5Util.sign(params)
                )
                // Success needs both code 1 and non-null data. Code 1 with null data falls into
                // the failure branch.
                if (result?.code == 1 && result.data != null) {
                    compositeResult.value = BooleanResult()
                    // Runs after the LiveData is set, so observers may see success before the
                    // stored card info is updated.
                    SpUser.updateCardInfo(result.data!!)
                } else {
                    compositeResult.value = BooleanResult(
                        false,
                        if (result?.code != 1 && !result?.message.isNullOrEmpty()) {
                            result?.message!!
                        } else {
                            "卡片数量不足，无法召唤"
                        }
                    )
                }
            } catch (e: Exception) {
                // Catches any exception inside the try block, including one from reading SpUser,
                // and reports it with the fixed network message.
                compositeResult.value = BooleanResult(false, "啊哦~您网络不好呢，请重新尝试召唤")
            }
        }
    }

    fun collect(productId: Long) {
        viewModelScope.launch {
            try {
                val params = HashMap<String, Any>()
                params["prodId"] = productId
                params["uid"] = SpUser.getUserInfo().userId
                val service = RetrofitUtils.getService(WelfareService::class.java)
                val result = service.collect(
                    MD5Util.sign(params)
                )
                // This is true only for a non-null result with code 1. A null result gives false.
                collectResult.value = result?.code == 1
            } catch (e: Exception) {
                collectResult.value = false
            }
        }
    }

    fun unCollect(productId: Long) {
        viewModelScope.launch {
            try {
                val params = HashMap<String, Any>()
                params["prodId"] = productId
                params["uid"] = SpUser.getUserInfo().userId
                val service = RetrofitUtils.getService(WelfareService::class.java)
                val result = service.unCollect(
                    MD5Util.sign(params)
                )
                unCollectResult.value = result?.code == 1
            } catch (e: Exception) {
                unCollectResult.value = false
            }
        }
    }

    /**
     * 获取福利
     */
    fun getWelfare(page: Int, welfareType: Int) {
        viewModelScope.launch {
            try {
                val params = HashMap<String, Any>()
                params["cateId"] = welfareType
                params["page"] = page
                params["pageSize"] = Config.PAGE_SIZE
                // The uid is added only when logged in, so the list can load without a user. The
                // other three calls read userId unconditionally.
                if (SpUser.checkLogin()) {
                    params["uid"] = SpUser.getUserInfo().userId
                }
                val service = RetrofitUtils.getService(WelfareService::class.java)
                val result = service.getWelfare(
                    MD5Util.sign(params)
                )
                // Code 1 with null data still posts an empty list.
                if (result?.code == 1 && result.data != null) {
                    welfareResult.value = result.data
                } else {
                    welfareResult.value = ArrayList()
                }
            } catch (e: Exception) {
                welfareResult.value = ArrayList()
            }
        }
    }
}
