/*
 * Shows the signed-in user's profile and carries out the account actions started from
 * UserInfoListener. initView sets the user id once and calls updateView, which rereads SpUser for
 * the nickname, avatar and WeChat state. initListener sends every click to one UserInfoListener.
 * That listener's view-model calls report back through logoutResult and bindWechatResult, which
 * initResponseListener observes. Account deletion ends by clearing stores and exiting the app, and
 * a finished WeChat binding ends by refreshing this screen.
 */
package com.lanrotro.mymodule.core.userinfo

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.lanrotro.basicmodule.base.app.BaseApplication
import com.lanrotro.basicmodule.base.mvvm.BaseMvvmActivity
import com.lanrotro.basicmodule.config.Config
import com.lanrotro.basicmodule.config.ConfigManager
import com.lanrotro.basicmodule.db.daily_tasks.SpDailyTasks
import com.lanrotro.basicmodule.db.dice.SpDice
import com.lanrotro.basicmodule.db.first_composite.SpFirstComposite
import com.lanrotro.basicmodule.db.luck_draw.SpLuckDraw
import com.lanrotro.basicmodule.db.no_ad.SpNoAd
import com.lanrotro.basicmodule.db.permission.SpPermission
import com.lanrotro.basicmodule.db.user.SpUser
import com.lanrotro.basicmodule.event.BindWechatEvent
import com.lanrotro.basicmodule.event.EventBusHelper
import com.lanrotro.basicmodule.event.LoginStatusEvent
import com.lanrotro.basicmodule.utils.image.ImageLoaderUtils
import com.lanrotro.mymodule.R
import com.lanrotro.mymodule.databinding.ActivityUserInfoBinding
import com.lanrotro.umeng.login.UmThreePlatformAuthManager

class UserInfoActivity : BaseMvvmActivity<ActivityUserInfoBinding, UserInfoViewModel>(){
    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, UserInfoActivity::class.java))
        }
    }

    override fun initViewModel(): UserInfoViewModel {
        return UserInfoViewModel()
    }

    override fun getLayout(): Int {
        return R.layout.activity_user_info
    }

    override fun initView() {
        initTitle("用户信息")

        // The user id is set only here, not in updateView, so a later WeChat binding does not
        // refresh it.
        findViewById<TextView>(R.id.tv_user_id).text = SpUser.getUserInfo().userId

        updateView()
    }

    /**
     * Runs from initView and again after bindWechatResult delivers, so it reads SpUser on each
     * call instead of keeping a copy of the user.
     */
    private fun updateView() {
        findViewById<TextView>(R.id.tv_nickname).text = SpUser.getUserInfo().nickname
        // Loads the avatar into binding.ivHead, with ic_head_default passed in both fallback image
        // positions.
        ImageLoaderUtils.loadRoundImage(
            binding.ivHead,
            SpUser.getUserInfo().avatarUrl,
            R.mipmap.ic_head_default,
            R.mipmap.ic_head_default)

        if (SpUser.getUserInfo().isBindWechat) {
            binding.tvWechat.text = "已绑定"
        } else {
            binding.tvWechat.text = "未绑定"
        }

        // Hides the WeChat row when sharing is off or no WeChat app id is set (TextUtils.isEmpty
        // is true for null or zero length), since binding then cannot authorize.
        if (!Config.openShare || TextUtils.isEmpty(ConfigManager.getInstance().WECHAT_APP_ID)) {
            binding.flWechat.visibility = View.GONE
        }
    }

    /**
     * Local sign-out: it calls SpUser.clear, closes this screen, then posts
     * LoginStatusEvent(false) so subscribers see the logged-out state; no view-model call is made.
     */
    fun signOut() {
        SpUser.clear()
        finish()

        EventBusHelper.post(LoginStatusEvent(false))
    }

    override fun initData() {
    }

    override fun initSuperData() {
    }

    override fun initListener() {
        val listener = UserInfoListener(this)
        binding.flPhone.setOnClickListener(listener)
        binding.flWechat.setOnClickListener(listener)

        binding.tvSignOut.setOnClickListener(listener)
        binding.tvLogout.setOnClickListener(listener)
    }

    override fun initResponseListener() {
        viewModel.logoutResult.observe(this){
            // A null emission carries no result, so nothing is cleared and the app keeps running.
            if(it == null){
                return@observe
            }
            // Account deletion calls clear on each of these stores before exitApp, so nothing of
            // the deleted account is read again before the app closes.
            SpDailyTasks.clear()

            SpDice.clear()
            SpFirstComposite.clear()
            SpLuckDraw.clear()
            SpNoAd.clear()
            SpPermission.clear()
            SpUser.clear()

            BaseApplication.getInstance().exitApp()
        }

        viewModel.bindWechatResult.observe(this){
            if(it == null){
                return@observe
            }

            // Redraws the nickname, avatar and bound label from SpUser, then posts BindWechatEvent
            // for other subscribers.
            updateView()

            EventBusHelper.post(BindWechatEvent())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes activity results to the auth manager so the WeChat authorization started by
        // UserInfoListener can report back to its ThreePlatformAuthListener.
        UmThreePlatformAuthManager.onActivityResult(this@UserInfoActivity, requestCode, resultCode, data)
    }
}
