// Stand-in for Tencent Bugly's Beta/Tinker hot-fix (served, but Android-only and server-driven):
// only logs.
package com.tencent.bugly.beta

import android.util.Log

object Beta {
    @JvmStatic
    fun installTinker(applicationLike: Any) {
        Log.i("Bugly", "installTinker")
    }
}
