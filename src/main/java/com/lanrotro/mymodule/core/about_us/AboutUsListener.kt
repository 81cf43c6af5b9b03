package com.lanrotro.mymodule.core.about_us

import android.text.TextUtils
import android.view.View
import com.lanrotro.basicmodule.config.ConfigManager
import com.lanrotro.basicmodule.router.RouterHelper
import com.lanrotro.basicmodule.router.RouterPaths
import com.lanrotro.mymodule.R

/**
 * Clicks of AboutUsActivity. The user agreement and the privacy policy open their pages from the
 * app config (USER_AGREEMENT_URL, PRIVACY_POLICY_URL); the logo has no action.
 */
class AboutUsListener(var activity: AboutUsActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        when (view.id) {
            R.id.tv_user_agreement -> open(ConfigManager.getInstance().USER_AGREEMENT_URL, "用户协议")
            R.id.tv_privacy_policy -> open(ConfigManager.getInstance().PRIVACY_POLICY_URL, "隐私政策")
        }
    }

    private fun open(url: String, title: String) {
        if (!TextUtils.isEmpty(url)) {
            RouterHelper.build(RouterPaths.H5_PATH).withString("url", url).withString("title", title).navigation()
        }
    }
}
