/*
 * Shows a notice that the device environment is abnormal and offers two choices. The positive
 * button finishes this screen and exits the app. The negative button either lets the user
 * continue, when RiskStrategyHelper.openStrategy(5) holds and AdConfig.RISK_FZ is off, or opens
 * customer service with the stored nickname and user id. The layout only hosts the dialog, and the
 * other init hooks are empty.
 */
package com.lanrotro.core.emulator

import com.lanrotro.basicmodule.base.BaseActivity
import com.lanrotro.basicmodule.base.app.BaseApplication
import com.lanrotro.basicmodule.db.user.SpUser
import com.lanrotro.basicmodule.risk.RiskStrategyHelper
import com.lanrotro.basicmodule.utils.CustomerServerHelper
import com.lanrotro.basicmodule.widgets.dialog.DialogHelper
import com.lanrotro.basicmodule.widgets.dialog.common.CommonDialog
import com.lanrotro.core.R
import com.lanrotro.core.main.MainActivity
import com.sw.basiclib.advertisement.config.AdConfig

class EmulatorActivity : BaseActivity() {
    override fun initView() {

        DialogHelper.show(CommonDialog().setTipsText("温馨提示")
            .setContentText("您的设备环境存在异常\n请稍后再试")
            .closeInfoFlowAd()
            .setPositiveText("晚点再来")
            .setNegativeText("联系客服")
            .setOnPositiveClickListener(object : CommonDialog.OnPositiveClickListener {
                override fun onClick() {
                    finish()
                    BaseApplication.instance.exitApp()
                }
            })
            .setOnNegativeClickListener(object : CommonDialog.OnNegativeClickListener {
                override fun onClick() {
                    if (RiskStrategyHelper.openStrategy(5) && !AdConfig.RISK_FZ) {
                        // If this is the only live activity, MainActivity is started first so the
                        // app still has a screen after finish(); otherwise finishing returns to
                        // the activity beneath.
                        if (BaseApplication.instance.activityList.size <= 1)
                            startActivity(MainActivity::class.java)
                        finish()
                    } else {
                        // The nickname and user id are read fresh from SpUser at click time.
                        CustomerServerHelper(this@EmulatorActivity).startServer(
                            "YOUR_CUSTOMER_SERVICE_ID",
                            SpUser.getUserInfo().nickname,
                            SpUser.getUserInfo().userId
                        )
                    }
                }
            }), this)
    }

    override fun getLayout(): Int {
        return R.layout.activity_emulator
    }

    override fun initData() {
    }

    override fun initListener() {
    }

    override fun initResponseListener() {
    }

    override fun initSuperData() {
    }
}
