// Stand-in for the maker's risk SDK com.sw.risk RiskCallBack (not served): result of a risk check.
package com.sw.risk.api.callback

interface RiskCallBack {
    fun onCall(score: Int)
    fun onError(s: String)
}
