/*
 * Shows an about screen filled from app metadata, the version name, a configured logo and the
 * saved notice preference, and sends taps to a single AboutUsListener. It only fills
 * BaseActivity's hooks: initView sets content and visibility, initListener attaches handlers, and
 * the other hooks are empty. The notice switch reads and writes the same SpNotice value, so it
 * starts from what was last saved.
 */
package com.lanrotro.mymodule.core.about_us

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import com.lanrotro.basicmodule.advertisement.InfoFlowAdHelper
import com.lanrotro.basicmodule.base.BaseActivity
import com.lanrotro.basicmodule.config.ConfigManager
import com.lanrotro.basicmodule.db.notice.SpNotice
import com.lanrotro.basicmodule.utils.AppStoreHelper
import com.lanrotro.basicmodule.utils.ChannelHelper
import com.lanrotro.basicmodule.utils.VersionUtils
import com.lanrotro.basicmodule.utils.meta.MetaDataPlug
import com.lanrotro.mymodule.R

class AboutUsActivity: BaseActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, AboutUsActivity::class.java))
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_about_us
    }

    override fun initView() {
        initTitle("关于我们")
        findViewById<TextView>(R.id.tv_app_name).text = MetaDataPlug.getAppName(this)
        findViewById<TextView>(R.id.tv_version).text = VersionUtils.getVersionName()
        findViewById<ImageView>(R.id.iv_app_logo).setImageResource(ConfigManager.getInstance().LOGO_RES_ID)
        findViewById<Switch>(R.id.switch_notice).isChecked = SpNotice.isNotice()

        // The notice row is shown only when ChannelHelper reports exactly "qq"; any other value,
        // null included, makes TextUtils.equals return false and hides it.
        if (TextUtils.equals("qq", ChannelHelper.getChannel())) {
            findViewById<LinearLayout>(R.id.ll_notice).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.ll_notice).visibility = View.GONE
        }
        // The in-feed ad is loaded into fl_ad only when AppStoreHelper.isAppStore() returns false;
        // otherwise the container is left as the layout defines it.
        if(!AppStoreHelper.isAppStore()) {
            InfoFlowAdHelper.initAd(this, findViewById<FrameLayout>(R.id.fl_ad))
        }
    }

    override fun initData() {

    }

    override fun initListener() {
        // One shared listener receives clicks from the logo and both text links.
        val listener = AboutUsListener(this)
        findViewById<ImageView>(R.id.iv_app_logo).setOnClickListener(listener)
        findViewById<TextView>(R.id.tv_user_agreement).setOnClickListener(listener)
        findViewById<TextView>(R.id.tv_privacy_policy).setOnClickListener(listener)
        // Every toggle is saved at once through SpNotice, with no confirmation step.
        findViewById<Switch>(R.id.switch_notice).setOnCheckedChangeListener { _, checked -> SpNotice.saveNotice(checked) }
    }

    override fun initResponseListener() {

    }

    override fun initSuperData() {
    }
}
