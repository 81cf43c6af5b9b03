// Stand-in for TopOn/AnyThink's ATAdStatusInfo (vendor SDK, not served): the cache state of an ad
// slot. The stand-in always reports a ready ad. Kotlin name aTTopAdInfo = the SDK's getATTopAdInfo().
package com.anythink.core.api

class ATAdStatusInfo(val aTTopAdInfo: ATAdInfo? = ATAdInfo())
