/*
 * Shows a full-screen dialog that the user cannot cancel, listing rewards with one inflated row
 * per RewardBean that holds its image and "name×number" text. setReward must run before the view
 * is created, because onCreateView reads the list once and the rows are not rebuilt later. The
 * confirm button only calls OnRewardListener.reward(), and the dialog stays open.
 */
package com.lanrotro.basicmodule.widgets.dialog.reward

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.lanrotro.basicmodule.R

/**
 * 奖励弹窗：每个奖励一行（图片、名称×数量），按钮回调 OnRewardListener.reward()，由调用方关闭。
 */
class RewardDialog : DialogFragment() {

    /**
     * Starts empty, so without setReward the dialog shows no rows.
     */
    private var rewards: List<RewardBean> = arrayListOf()
    private var mOnRewardListener: OnRewardListener? = null

    /**
     * Returns the dialog so the call can be chained.
     */
    fun setReward(rewards: ArrayList<RewardBean>): RewardDialog {
        this.rewards = rewards
        return this
    }

    fun setOnRewardListener(onRewardListener: OnRewardListener) {
        mOnRewardListener = onRewardListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
        // Back presses and outside taps do not close it; only a dismiss from the caller does.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.basic_dialog_reward, container, false)
        val llRewards = view.findViewById<LinearLayout>(R.id.ll_rewards)
        for (reward in rewards) {
            val item = inflater.inflate(R.layout.basic_item_reward, llRewards, false)
            val ivReward = item.findViewById<ImageView>(R.id.iv_reward)
            // A nonzero local resource wins. With bigImg 0, Glide loads the img url into the view
            // and shows the launcher icon as the placeholder.
            if (reward.bigImg != 0) ivReward.setImageResource(reward.bigImg)
            else Glide.with(ivReward).load(reward.img).placeholder(R.mipmap.ic_launcher).into(ivReward)
            item.findViewById<TextView>(R.id.tv_reward).text = "${reward.name}×${reward.number}"
            llRewards.addView(item)
        }
        view.findViewById<View>(R.id.tv_confirm).setOnClickListener { mOnRewardListener?.reward() }
        return view
    }

    override fun onStart() {
        super.onStart()
        // The window is sized here because a DialogFragment's window exists by onStart; it is
        // stretched to fill the screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    interface OnRewardListener {
        fun reward()
    }
}
