// Stand-in for TopOn/AnyThink's ATNativeAdView (vendor SDK, not served): the container a native
// ad is drawn into; stays empty here.
package com.anythink.nativead.api

import android.content.Context
import android.widget.FrameLayout

class ATNativeAdView(context: Context) : FrameLayout(context)
