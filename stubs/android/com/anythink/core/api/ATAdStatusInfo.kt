// Stand-in for TopOn/AnyThink's ATAdStatusInfo (vendor SDK, not served): the cache state of an ad
// slot. The stand-in always reports a ready ad. atTopAdInfo is Kotlin's name for the SDK's getATTopAdInfo().
package com.anythink.core.api

class ATAdStatusInfo(val atTopAdInfo: ATAdInfo? = ATAdInfo())
