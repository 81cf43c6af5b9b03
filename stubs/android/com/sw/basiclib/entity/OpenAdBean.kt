// Stand-in for the maker's com.sw.basiclib OpenAdBean (not served): the server's ad/risk config
// (SplashService.adOpen), read and written by Gson. JSON keys are the property names; "adList"
// holds {posId, cacheTime} items.
package com.sw.basiclib.entity

import com.google.gson.annotations.SerializedName

class OpenAdBean(
    val isOpen: Boolean = true,
    val riskInterval: Int = 0,
    val riskScore: Int = 0,
    val insertionTime: Int = 0,
    val isTopClose: Boolean = false,
    val isContentMask: Boolean = false,
    val isFeedsClose: Boolean = false,
    /** Seconds a DIY ad slot waits before it is loaded again. */
    val cacheTime: Int = 0,
    val riskTypes: List<Int?>? = null
) {
    @SerializedName("adList")
    private var list: List<AdItem>? = null

    val adList: List<AdItem>
        get() = list ?: emptyList()

    fun setAdList(adList: List<AdItem>): OpenAdBean {
        list = adList
        return this
    }

    class AdItem(val posId: String = "", var cacheTime: Int = 0)
}
