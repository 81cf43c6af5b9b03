/*
 * Shows a help screen whose five question rows expand and collapse through a shared HelpListener.
 * When ads are enabled and a user is logged in, it also offers an online customer service entry in
 * the title bar. The title bar's right view may be null, so every use of it goes through a
 * null-checked call.
 */
package com.lanrotro.mymodule.core.customer_service

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.lanrotro.basicmodule.base.BaseActivity
import com.lanrotro.basicmodule.db.user.SpUser
import com.lanrotro.basicmodule.utils.CustomerServerHelper
import com.lanrotro.mymodule.R
import com.sw.basiclib.advertisement.config.AdConfig

class HelpActivity: BaseActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, HelpActivity::class.java))
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_help
    }

    override fun initView() {
        initTitle("客服/帮助")
        // Both conditions are read only when initView runs, so logging in later does not reveal
        // the entry until this runs again.
        if (AdConfig.OPEN_AD && SpUser.checkLogin()) {
            getTitleBarRightView()?.text = "在线客服"
            getTitleBarRightView()?.visibility = View.VISIBLE
        }
    }

    override fun initData() {

    }

    override fun initListener() {
        // The click handler is attached even when the entry stays hidden. The user's nickname and
        // id are read from SpUser at tap time.
        getTitleBarRightView()?.setOnClickListener { CustomerServerHelper(this).startServer("YOUR_CUSTOMER_SERVICE_ID", SpUser.userInfo.nickname, SpUser.userInfo.userId) }
        val listener = HelpListener(this)
        findViewById<TextView>(R.id.tv_1).setOnClickListener(listener)
        findViewById<TextView>(R.id.tv_2).setOnClickListener(listener)
        findViewById<TextView>(R.id.tv_3).setOnClickListener(listener)
        findViewById<TextView>(R.id.tv_4).setOnClickListener(listener)
        findViewById<TextView>(R.id.tv_5).setOnClickListener(listener)
    }

    override fun initResponseListener() {

    }

    override fun initSuperData() {
    }
}
