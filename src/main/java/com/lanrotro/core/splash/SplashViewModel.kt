/*
 * Fetches the splash ad configuration on viewModelScope for each getAdOpen call. It saves the
 * configuration, pushes its values into risk and ad globals, and reports through adOpenResult
 * whether the open ad is on.
 */
package com.lanrotro.core.splash

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.lanrotro.basicmodule.base.mvvm.BaseViewModel
import com.lanrotro.basicmodule.config.Config
import com.lanrotro.basicmodule.http.RetrofitUtils
import com.lanrotro.basicmodule.utils.MD5Util
import com.sw.basiclib.advertisement.cache.SpInitConfig
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.basiclib.entity.OpenAdBean
import com.sw.risk.api.RiskApi

import kotlinx.coroutines.launch

class SplashViewModel : BaseViewModel() {
    val adOpenResult = MutableLiveData<Boolean>()
    fun getAdOpen() {
        viewModelScope.launch {
            try {
                val service = RetrofitUtils.getService(SplashService::class.java)
                val map = MD5Util.sign()
                val result = service.adOpen(map)
                // Only code 1 with non-null data counts as success; any other response, or any
                // exception, sets adOpenResult to true.
                if (result?.code == 1 && result.data != null) {
                    val bean: OpenAdBean = result.data!!
                    // The config is saved and the globals are set before adOpenResult changes, so
                    // its observers already see the new flags.
                    SpInitConfig.saveInitConfig(bean)
                    RiskApi.updateConfig(bean.riskInterval, bean.riskScore)
                    Config.INSERT_TIME = bean.insertionTime
                    AdConfig.TOP_CLOSE = bean.isTopClose
                    AdConfig.CONTENT_MASK = bean.isContentMask
                    AdConfig.FEEDS_CLOSE = bean.isFeedsClose
                    adOpenResult.value = bean.isOpen
                } else {
                    adOpenResult.value = true
                }
            } catch (e: Exception) {
                adOpenResult.value = true
            }
        }
    }
}
