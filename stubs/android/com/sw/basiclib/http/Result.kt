// Stand-in for the maker's com.sw.basiclib http Result (not served): the reply envelope of the
// maker's endpoints (MainService), read by Gson; resultCode 1 means success.
package com.sw.basiclib.http

class Result<T>(
    val resultCode: Int = 0,
    val resultBody: T? = null
)
