/*
 * Screen for editing the nickname. During setup it sets the title, shows a grey "保存" button on the
 * title bar's right side and fills the input with the cached nickname. No listeners or data
 * loading are attached in these overrides. Other screens open it through the companion start
 * method.
 */
package com.lanrotro.mymodule.core.userinfo.modify_nickname

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.core.content.ContextCompat
import com.lanrotro.basicmodule.base.BaseActivity
import com.lanrotro.basicmodule.db.user.SpUser
import com.lanrotro.mymodule.R

/**
 * 修改昵称
 */
class ModifyNickNameActivity : BaseActivity() {

    override fun getLayout(): Int {
        return R.layout.activity_modify_nickname
    }

    override fun initSuperData() {
    }

    override fun initView() {
        initTitle("修改昵称")
        getTitleBarRightView()?.apply {
            text = "保存"
            setTextColor(ContextCompat.getColor(this@ModifyNickNameActivity, R.color.gray_bac0e4))
            visibility = View.VISIBLE
        }

        // The current nickname comes straight from the locally stored user info, not from a
        // request or an intent extra.
        findViewById<EditText>(R.id.ett_content).setText(SpUser.getUserInfo().nickname)
    }

    override fun initData() {
    }

    override fun initListener() {
    }

    override fun initResponseListener() {
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // The intent carries no extras, because the screen reads everything it needs from
            // SpUser.
            context.startActivity(Intent(context, ModifyNickNameActivity::class.java))
        }
    }
}
