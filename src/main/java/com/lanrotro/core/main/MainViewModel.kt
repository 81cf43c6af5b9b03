/*
 * Fetches the waterfall flow group config from the server and caches it through
 * SpWaterfallFlowGroup. The request runs in viewModelScope, so it is dropped when the ViewModel is
 * cleared. Only a reply with resultCode 1 and a non-empty list is saved, so any other reply leaves
 * the old cache as it is. Errors are logged and not thrown again.
 */
package com.lanrotro.core.main

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanrotro.basicmodule.base.app.BaseApplication
import com.lanrotro.basicmodule.config.ConfigManager
import com.lanrotro.basicmodule.http.RetrofitUtils
import com.lanrotro.basicmodule.utils.VersionUtils
import com.lanrotro.log.KLog
import com.sw.basiclib.advertisement.cache.SpWaterfallFlowGroup
import com.sw.basiclib.utils.ChannelHelper
import kotlinx.coroutines.launch

class MainViewModel : ViewModel() {

    fun getWaterfallFlowGroup() {
        viewModelScope.launch {
            try {
                val params = HashMap<String, Any>()
                params["channel"] = ChannelHelper.getChannel(BaseApplication.instance)
                // The childChannel key is sent only when a sub-channel exists.
                if (!TextUtils.isEmpty(ChannelHelper.getSubChannel(BaseApplication.instance))) {
                    params["childChannel"] = ChannelHelper.getSubChannel(BaseApplication.instance)
                }
                //应用标志
                params["appId"] = ConfigManager.getInstance().AD_ID
                // The version code is sent as a string, not a number.
                params["version_code"] = VersionUtils.getVersionCode().toString()
                val result = RetrofitUtils.getService(MainService::class.java).getWaterfallFlowGroup(params)
                if (result != null && result.resultCode == 1 && result.resultBody != null && result.resultBody.list != null && result.resultBody.list.size > 0) {
                    SpWaterfallFlowGroup.saveWaterfallFlowGroup(result.resultBody.list)
                }
            } catch (throwable: Exception) {
                KLog.e("silas==getWaterfallFlowGroup==${throwable.message}")
            }
        }
    }
}
