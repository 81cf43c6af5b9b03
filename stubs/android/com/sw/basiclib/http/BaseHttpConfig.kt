// Stand-in for the maker's com.sw.basiclib BaseHttpConfig (not served): base URL of the mini-app
// backend that relative paths in MyHttpUtil are joined to.
package com.sw.basiclib.http

object BaseHttpConfig {
    const val MINI_APP_URL = "https://www.appserver.example/miniapp/"
}
