/*
 * Full-screen dialog fragment for one reward card. It reuses the reward layout, retitles it, and
 * adds a single item row built from the RewardBean set before showing. Since it can't be
 * cancelled, nothing in it closes the dialog unless the OnRewardListener does so.
 */
package com.lanrotro.basicmodule.widgets.dialog.newcard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.lanrotro.basicmodule.R
import com.lanrotro.basicmodule.widgets.dialog.reward.RewardBean

/**
 * 获得新卡片弹窗：大图、名称×数量，按钮回调 OnRewardListener.reward()，由调用方关闭。
 */
class NewCardDialog : DialogFragment() {

    private var reward: RewardBean? = null
    private var mOnRewardListener: OnRewardListener? = null

    fun setReward(reward: RewardBean): NewCardDialog {
        this.reward = reward
        return this
    }

    fun setOnRewardListener(onRewardListener: OnRewardListener) {
        mOnRewardListener = onRewardListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
        // Back and outside touches are ignored, so the confirm button's listener is the only way
        // out.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.basic_dialog_reward, container, false)
        view.findViewById<TextView>(R.id.tv_title).text = "恭喜获得新卡片"
        // With no reward set, the dialog shows just the title and the button.
        reward?.let {
            val llRewards = view.findViewById<LinearLayout>(R.id.ll_rewards)
            val item = inflater.inflate(R.layout.basic_item_reward, llRewards, false)
            val ivReward = item.findViewById<ImageView>(R.id.iv_reward)
            // The image is enlarged to 1.5 times its layout size, so 80 px becomes 120. Integer
            // division rounds down, so 75 becomes 112.
            ivReward.layoutParams.width = ivReward.layoutParams.width * 3 / 2
            ivReward.layoutParams.height = ivReward.layoutParams.height * 3 / 2
            ivReward.setImageResource(it.bigImg)
            item.findViewById<TextView>(R.id.tv_reward).text = "${it.name}×${it.number}"
            llRewards.addView(item)
        }
        view.findViewById<View>(R.id.tv_confirm).setOnClickListener { mOnRewardListener?.reward() }
        return view
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    interface OnRewardListener {
        fun reward()
    }
}
