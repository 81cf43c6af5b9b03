// Stand-in for the maker's risk SDK com.sw.risk LoginType (not served): how the user logged in.
package com.sw.risk.api.common

enum class LoginType { OTHER }
