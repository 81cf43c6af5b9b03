/*
 * Routes an incoming deep link. A logged-in user gets MainActivity, started only when fewer than
 * two activities are tracked, and the link is parsed into Config.scheme on a deferred callback. A
 * logged-out user is forwarded to SplashActivity with the raw link text, and the activity finishes
 * in both cases.
 */
package com.lanrotro.core.scheme

import android.os.Handler
import android.text.TextUtils
import com.lanrotro.basicmodule.base.BaseActivity
import com.lanrotro.basicmodule.base.app.BaseApplication
import com.lanrotro.basicmodule.config.Config
import com.lanrotro.basicmodule.db.user.SpUser
import com.lanrotro.core.R
import com.lanrotro.core.main.MainActivity
import com.lanrotro.core.splash.SplashActivity
import com.lanrotro.log.KLog

class SchemeActivity : BaseActivity() {
    override fun initSuperData() {

    }

    override fun initView() {
        // Without a link there is nothing to route, so the activity closes at once.
        val data = intent.data ?: return finish()
        val host = data.host
        KLog.e(host)
        KLog.e(data.toString())

        if (SpUser.checkLogin()) {
            if (BaseApplication.instance.activityList.size < 2) {
                MainActivity.start(this)
            }
            // A zero delay still queues the parse behind the current message, so it runs after
            // finish() below. A null result from SchemeHelper returns early and leaves
            // Config.scheme as it was.
            Handler().postDelayed({
                // Host is compared after trimming, so only these two exact hosts produce a card
                // event and any other host leaves Config.scheme untouched.
                if (TextUtils.equals(host?.trim()?.toString(), "app.cards.give2card")) {
                    Config.scheme = SchemeHelper.getReceiveCard(this, data.toString()) ?: return@postDelayed
                } else if (TextUtils.equals(host?.trim()?.toString(), "app.cards.ask4card")) {
                    Config.scheme = SchemeHelper.getAskGive(this, data.toString()) ?: return@postDelayed
                }
            }, 0)
        } else {
            SplashActivity.start(this, data.toString())
        }
        finish()
    }

    override fun initListener() {

    }

    override fun initResponseListener() {
    }

    override fun initData() {
    }

    override fun getLayout(): Int {
        return R.layout.activity_scheme
    }
}
