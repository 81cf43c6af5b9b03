// Stand-in for the 7moor customer-service SDK's RequestUrl (vendor SDK, not served): which 7moor
// server base to use; there is no 7moor server here, so the choice is ignored.
package com.moor.imkf.requesturl

object RequestUrl {
    const val TENCENT_REQUEST = 1

    @JvmStatic
    fun setRequestBasic(basic: Int) {
    }
}
