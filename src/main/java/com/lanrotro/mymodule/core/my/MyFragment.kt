/*
 * Shows the user's profile page: the nickname, avatar, lucky value and card total are read from
 * SpUser.userInfo and written into this fragment's views. initView fills both blocks once and,
 * outside the app-store build, hands the ad container to InfoFlowAdHelper. initListener gives one
 * shared MyListener to every tappable view. The three @Subscribe handlers run on the main thread
 * and later redraw only the blocks that their event concerns. Every lookup goes through
 * requireView, so these methods may run only while the fragment's view exists.
 */
package com.lanrotro.mymodule.core.my

import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.lanrotro.basicmodule.advertisement.InfoFlowAdHelper
import com.lanrotro.basicmodule.base.BaseFragment
import com.lanrotro.basicmodule.db.user.SpUser
import com.lanrotro.basicmodule.event.BindWechatEvent
import com.lanrotro.basicmodule.event.CardEvent
import com.lanrotro.basicmodule.event.LoginStatusEvent
import com.lanrotro.basicmodule.utils.AppStoreHelper
import com.lanrotro.basicmodule.utils.image.ImageLoaderUtils
import com.lanrotro.mymodule.R

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance() = MyFragment()
    }

    override fun getLayout(): Int {
        return R.layout.fragment_my
    }

    override fun initSuperData() {
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun initData() {
    }

    override fun initView() {
        updateUserInfo()
        updatePersonalInfo()

        // Ads are skipped in the app-store build. The activity is null-checked because the ad
        // helper takes an Activity, while the container comes from the fragment's own view.
        if (!AppStoreHelper.isAppStore()) {
            activity?.let {
                InfoFlowAdHelper.initAd(it, requireView().findViewById(R.id.fl_ad))
            }
        }
    }

    /**
     * 更新用户个人信息
     */
    private fun updatePersonalInfo() {
        // The lucky value goes through the lucky_value format resource. The card total below uses
        // a plain string template, so it shows exactly as its toString.
        requireView().findViewById<TextView>(R.id.tv_lucky_value).text =
            String.format(getString(R.string.lucky_value), SpUser.userInfo.luck)

        requireView().findViewById<TextView>(R.id.tv_my_card_num).text = "${SpUser.userInfo.sum}"
    }

    /**
     * 更新用户信息
     */
    private fun updateUserInfo() {
        // The nickname is always written, even when logged out. The avatar is loaded only for a
        // logged-in user, with the default head used as the placeholder, as the error image and
        // when logged out.
        requireView().findViewById<TextView>(R.id.tv_nickname).text = SpUser.userInfo.nickname

        if (SpUser.checkLogin()) {
            ImageLoaderUtils.loadRoundImage(requireView().findViewById(R.id.iv_head), SpUser.userInfo.avatarUrl,
                R.mipmap.ic_head_default, R.mipmap.ic_head_default)
        } else {
            requireView().findViewById<ImageView>(R.id.iv_head).setImageResource(R.mipmap.ic_head_default)
        }
    }

    /**
     * 绑定微信事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBindWechatEvent(event: BindWechatEvent) {
        // Only the nickname and avatar are redrawn here. The lucky value and card total stay as
        // they were.
        updateUserInfo()
    }

    /**
     * 登录状态事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginStatusEvent(event: LoginStatusEvent) {
        // Both blocks are redrawn, so after a logout the avatar falls back to the default head and
        // the counts show whatever SpUser now holds.
        updateUserInfo()
        updatePersonalInfo()
    }

    /**
     * 卡片更新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCardEvent(event: CardEvent) {
        // Card changes touch only the lucky value and card total. The nickname and avatar are left
        // alone.
        updatePersonalInfo()
    }

    override fun initListener() {
        requireView().apply {
            // One listener serves all ten views and tells them apart by view id, so every id wired
            // here needs a matching branch in MyListener's when.
            val listener = MyListener(this@MyFragment)

            findViewById<ImageView>(R.id.iv_head).setOnClickListener(listener)
            findViewById<TextView>(R.id.tv_nickname).setOnClickListener(listener)
            findViewById<ImageView>(R.id.iv_edit).setOnClickListener(listener)

            findViewById<ConstraintLayout>(R.id.cl_my_card_bag).setOnClickListener(listener)

            findViewById<ImageView>(R.id.iv_synthesis_record).setOnClickListener(listener)
            findViewById<ImageView>(R.id.iv_sign_in).setOnClickListener(listener)
            findViewById<ImageView>(R.id.iv_invite_friend).setOnClickListener(listener)

            // This view is looked up as a TextView, and that type must match the layout or the
            // generic findViewById cast fails at runtime.
            findViewById<TextView>(R.id.iv_contact_customer_service).setOnClickListener(listener)
            findViewById<ImageView>(R.id.iv_feedback).setOnClickListener(listener)
            findViewById<ImageView>(R.id.iv_about_us).setOnClickListener(listener)
        }
    }

    override fun initResponseListener() {
    }
}
