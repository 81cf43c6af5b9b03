// Stand-in for TopOn/AnyThink's ATAdInfo (vendor SDK, not served): a cached ad's price.
package com.anythink.core.api

class ATAdInfo(val ecpm: Double = 0.0)
