/*
 * Runs a keyword search in viewModelScope and publishes the outcome to searchResult. The parameter
 * map gets the user id only when a user is logged in, and it is signed with MD5Util.sign before
 * SearchService is called. A null response, a code other than 1, null data or any exception posts
 * an empty list, so each call sets a non-null value.
 */
package com.lanrotro.indexmodule.core.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanrotro.basicmodule.base.mvvm.BaseViewModel
import com.lanrotro.basicmodule.db.user.SpUser
import com.lanrotro.basicmodule.http.RetrofitUtils
import com.lanrotro.basicmodule.utils.MD5Util
import com.lanrotro.indexmodule.core.welfare.entity.WelfareBean
import kotlinx.coroutines.launch

class SearchViewModel : BaseViewModel() {
    val searchResult = MutableLiveData<List<WelfareBean>>()

    fun search(keyword: String) {
        viewModelScope.launch {
            try {
                val map = HashMap<String, Any>()
                map["keyword"] = keyword
                if (SpUser.checkLogin()) {
                    map["uid"] = SpUser.getUserInfo().userId
                }
                val searchService =
                    RetrofitUtils.getService(SearchService::class.java)
                val response = searchService.search(MD5Util.sign(map))
                // Only code 1 with non-null data counts as success.
                if (response == null || response.code != 1 || response.data == null) {
                    searchResult.value = ArrayList<WelfareBean>()
                } else {
                    searchResult.value = response.data
                }
            } catch (e: Exception) {
                // Posting a list on failure lets the activity's observer hide its loading
                // indicator.
                searchResult.value = ArrayList<WelfareBean>()
            }
        }
    }
}
