// Stand-in for the 7moor customer-service SDK's RequestUrl (vendor SDK, not served): which 7moor
// server base to use; only kept.
package com.moor.imkf.requesturl

object RequestUrl {
    const val TENCENT_REQUEST = 1

    private var requestBasic = 0

    @JvmStatic
    fun setRequestBasic(basic: Int) {
        requestBasic = basic
    }
}
