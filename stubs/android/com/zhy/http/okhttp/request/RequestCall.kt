// Small replacement for hongyang's okhttputils RequestCall (not served), over OkHttp 4: the built
// OkHttp request, ready to be run by an OkHttpClient.
package com.zhy.http.okhttp.request

import okhttp3.Request

class RequestCall(val request: Request)
