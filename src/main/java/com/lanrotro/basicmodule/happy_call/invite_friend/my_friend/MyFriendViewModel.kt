/*
 * Fetches one page of the stored user's friends with a signed request. It publishes the page, or
 * null on failure, through myFriends, and sends error text through showMsg or showIntMsg. Only the
 * first request made by this view model shows and hides the loading indicator.
 */
package com.lanrotro.basicmodule.happy_call.invite_friend.my_friend

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanrotro.basicmodule.R
import com.lanrotro.basicmodule.base.mvvm.BaseViewModel
import com.lanrotro.basicmodule.config.Config
import com.lanrotro.basicmodule.db.user.SpUser
import com.lanrotro.basicmodule.http.RetrofitUtils
import com.lanrotro.basicmodule.utils.MD5Util
import com.lanrotro.basicmodule.utils.StringHelper
import kotlinx.coroutines.launch
import java.util.HashMap

/**
 * myFriends holds only the latest page, or null when the request failed. The activity decides
 * whether to replace its list or append to it.
 */
class MyFriendViewModel :BaseViewModel() {

    val myFriends = MutableLiveData<List<MyFriendBean>?>()
    /**
     * Stays true until the first request finishes, whatever its outcome, so later pages and
     * refreshes load without the loading indicator.
     */
    private var isFirst = true

    fun getMyFriends(page :Int) {
        if (isFirst) showLoading.postValue(true)
        viewModelScope.launch {
            try {
                var map = HashMap<String, Any>()
                map["uid"] = SpUser.getUserInfo().userId
                map["page"] = page
                // The page size sent here is the same Config.PAGE_SIZE the activity compares a
                // page against to tell whether it is the last one.
                map["pageSize"] = Config.PAGE_SIZE
                var service = RetrofitUtils.getService(MyFriendService::class.java)
                var result = service.getMyFriends(MD5Util.sign(map))
                if (result != null && result.code == 1 && result.data != null){
                    myFriends.value = result.data!!
                } else {
                    // The network error text is the fallback, and a code other than 1 with a
                    // non-empty server message replaces it. Null is posted after the message so
                    // the activity can stop refreshing and roll back a load-more page.
                    var msg = StringHelper.getString(R.string.error_network)
                    if (result != null && result.code != 1) {
                        result.message?.let {
                            if (it.isNotEmpty()) msg = it
                        }
                    }
                    showMsg.value = msg
                    myFriends.value = null
                }
            } catch (e :Exception) {
                // A thrown exception posts the resource id of the network error through showIntMsg
                // rather than text. It then posts null as well.
                showIntMsg.value = R.string.error_network
                myFriends.value = null
            } finally {
                // The finally block clears the first-request flag after success, an error reply or
                // an exception alike.
                if (isFirst) {
                    showLoading.postValue(false)
                    isFirst = false
                }
            }
        }
    }
}
