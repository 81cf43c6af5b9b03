package com.lanrotro.mymodule.core.about_us

import android.text.TextUtils
import android.view.View
import com.lanrotro.basicmodule.config.ConfigManager
import com.lanrotro.basicmodule.router.RouterHelper
import com.lanrotro.mymodule.R

/**
 * Clicks of AboutUsActivity. Only the privacy policy has a page (the app config's
 * PRIVACY_POLICY_URL); the config names no user-agreement page and the logo has no action, so those
 * taps do nothing.
 */
class AboutUsListener(var activity: AboutUsActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        when (view.id) {
            R.id.tv_privacy_policy -> {
                val url = ConfigManager.getInstance().PRIVACY_POLICY_URL
                if (!TextUtils.isEmpty(url)) {
                    RouterHelper.build("/basic_module/H5Activity").withString("url", url).navigation()
                }
            }
        }
    }
}
