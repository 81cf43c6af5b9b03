/*
 * Runs two user-account requests, logout and WeChat binding, and reports their outcome through
 * LiveData. Each method posts showLoading true, then launches a coroutine in viewModelScope. There
 * it builds a map that starts with the stored uid from SpUser, signs it with MD5Util.sign and
 * calls UserInfoService. A result code of 1 counts as success. Any other code shows the server
 * message or a network-error fallback, an exception shows the error string id, and loading is
 * hidden afterwards.
 */
package com.lanrotro.mymodule.core.userinfo

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanrotro.basicmodule.base.mvvm.BaseViewModel
import com.lanrotro.basicmodule.db.user.SpUser
import com.lanrotro.basicmodule.http.Result
import com.lanrotro.basicmodule.http.RetrofitUtils
import com.lanrotro.basicmodule.utils.MD5Util
import com.lanrotro.basicmodule.utils.StringHelper
import com.lanrotro.mymodule.R
import kotlinx.coroutines.launch

class UserInfoViewModel : BaseViewModel() {

    /**
     * Only ever set to true, and only after the updated user info has been saved, so observers
     * that read SpUser see the new nickname and avatar.
     */
    val bindWechatResult: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    /**
     * Only set to true on success. Failures reach the UI through showMsg or showIntMsg instead, so
     * observers never receive false here.
     */
    val logoutResult: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    /**
     * 退出登录
     */
    fun logout() {
        showLoading.postValue(true)
        viewModelScope.launch {
            try {
                val map = hashMapOf<String, Any>("uid" to SpUser.getUserInfo().userId)
                val result: Result<*>? = RetrofitUtils.getService(UserInfoService::class.java)
                    .logout(MD5Util.sign(map))
                // A null result fails this safe-call check and takes the else branch, showing the
                // generic network error.
                if (result?.code == 1) {
                    logoutResult.value = true
                } else {
                    var message = StringHelper.getString(R.string.error_network)
                    // The server text replaces the fallback only when it is non-empty. For
                    // example, code 0 with an empty message still shows error_network.
                    if (result != null && result.code != 1 && !result.message.isNullOrEmpty()) {
                        message = result.message
                    }
                    showMsg.value = message
                }
            } catch (e: Exception) {
                showIntMsg.value = R.string.error_network
            } finally {
                // Runs after success, failure, exception or cancellation, so the loading indicator
                // is cleared on every path.
                showLoading.postValue(false)
            }
        }
    }

    /**
     * 绑定微信号
     */
    fun bindWechat(openid: String, name: String, imgUrl: String) {
        showLoading.postValue(true)
        viewModelScope.launch {
            try {
                val map = hashMapOf<String, Any>(
                    "uid" to SpUser.getUserInfo().userId,
                    "openid" to openid,
                    "name" to name,
                    "imgUrl" to imgUrl
                )
                val result: Result<*>? = RetrofitUtils.getService(UserInfoService::class.java)
                    .bindWechat(MD5Util.sign(map))
                if (result?.code == 1) {
                    // The cached user is reloaded here rather than reusing the earlier read, then
                    // overwritten with the WeChat name and image URL before being saved.
                    val userInfo = SpUser.getUserInfo()
                    userInfo.isBindWechat = true
                    userInfo.nickname = name
                    userInfo.avatarUrl = imgUrl
                    SpUser.saveUserInfo(userInfo)
                    bindWechatResult.value = true
                } else {
                    var message = StringHelper.getString(R.string.error_network)
                    if (result != null && result.code != 1 && !result.message.isNullOrEmpty()) {
                        message = result.message
                    }
                    showMsg.value = message
                }
            } catch (e: Exception) {
                showIntMsg.value = R.string.error_network
            } finally {
                showLoading.postValue(false)
            }
        }
    }
}
