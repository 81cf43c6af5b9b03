/*
 * Validates a feedback submission and sends it to the server. feedback checks its inputs in a
 * fixed order and shows a toast and returns at the first failure. Only when every check passes
 * does it show loading, sign the parameters with MD5Util.sign and call FeedbackService in
 * viewModelScope. Success posts a message and sets feedbackResult to true, which closes the form;
 * failures only post a message and leave feedbackResult unchanged.
 */
package com.lanrotro.mymodule.core.feedback

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanrotro.basicmodule.base.mvvm.BaseViewModel
import com.lanrotro.basicmodule.db.user.SpUser
import com.lanrotro.basicmodule.http.RetrofitUtils
import com.lanrotro.basicmodule.utils.MD5Util
import com.lanrotro.basicmodule.utils.StringHelper
import com.lanrotro.basicmodule.utils.ToastUtil
import com.lanrotro.mymodule.R
import kotlinx.coroutines.launch

class FeedbackViewModel : BaseViewModel() {
    /**
     * This is only ever set to true, on success.
     */
    val feedbackResult = MutableLiveData<Boolean?>()

    fun feedback(feedBackType: FeedBackType, content: String, qq: String) {
        if (feedBackType == FeedBackType.NULL) {
            ToastUtil.showToast("请选择建议类型")
            return
        }

        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast("请输入反馈内容")
            return
        }

        // Content needs at least six characters: "hello" (5) is rejected and "hello!" (6) passes.
        if (content.length <= 5) {
            ToastUtil.showToast("反馈内容太少，请再多反馈一些内容哦~")
            return
        }

        if (TextUtils.isEmpty(qq)) {
            ToastUtil.showToast("请输入QQ号方便我们反馈")
            return
        }

        // Only the length is checked, not digits: "1234" is rejected and "12345" passes.
        if (qq.length < 5) {
            ToastUtil.showToast("请输入正确的QQ号")
            return
        }

        showLoading.postValue(true)
        viewModelScope.launch {
            try {
                val map = HashMap<String, Any>()
                map["uid"] = SpUser.getUserInfo().userId
                map["type"] = feedBackType.id
                map["content"] = content
                map["qq"] = qq

                val result = RetrofitUtils.getService(FeedbackService::class.java)
                    .feedback(MD5Util.sign(map))
                if (result != null && result.code == 1) {
                    showIntMsg.postValue(R.string.feedback_success)
                    // This can be set directly because viewModelScope runs on the main dispatcher.
                    feedbackResult.value = true
                } else {
                    showMsg.postValue(
                        if (result == null || result.code == 1 || TextUtils.isEmpty(result.message))
                            StringHelper.getString(R.string.error_feedback)
                        else
                            result.message
                    )
                }
            } catch (e: Exception) {
                // An exception posts the network error and leaves feedbackResult unset, so the
                // form stays open for a retry.
                showIntMsg.postValue(R.string.error_network)
            } finally {
                // Loading is cleared in finally so it ends after success, a server failure or an
                // exception alike.
                showLoading.postValue(false)
            }
        }
    }
}
