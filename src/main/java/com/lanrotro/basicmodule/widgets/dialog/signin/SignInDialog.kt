/*
 * Shows a seven-day sign-in reward dialog and carries out the day's sign-in. onCreateView first
 * lets SignInManager reset a completed streak, then reads the streak to fill and highlight the
 * seven tiles. When AdConfig.OPEN_AD is set, the operation button plays a rewarded video and signs
 * in from its onReward callback; otherwise it signs in directly. signIn records today through
 * SignInManager, posts a continuous sign-in task event, grants the reward for the streak position
 * and notifies the listener. The reward's completion callback closes the dialog.
 */
package com.lanrotro.basicmodule.widgets.dialog.signin

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import com.lanrotro.basicmodule.R
import com.lanrotro.basicmodule.advertisement.AdManage
import com.lanrotro.basicmodule.advertisement.InfoFlowAdHelper
import com.lanrotro.basicmodule.entity.RewardNormalBean
import com.lanrotro.basicmodule.enums.RewardType
import com.lanrotro.basicmodule.enums.TaskType
import com.lanrotro.basicmodule.event.DailyTaskEvent
import com.lanrotro.basicmodule.event.EventBusHelper
import com.lanrotro.basicmodule.happy_call.reward.RewardHelper
import com.lanrotro.basicmodule.listener.OnFastClickListener
import com.lanrotro.basicmodule.utils.ToastUtil
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls
import com.sw.basiclib.advertisement.config.AdConfig
import java.util.Objects

class SignInDialog : DialogFragment() {

    private var mFlAd: FrameLayout? = null
    private var mIvVideoTag: ImageView? = null
    private var mTvCancel: TextView? = null
    private var mTvOperation: TextView? = null
    /**
     * Tile containers in day order, with index 0 as day 1. The three view arrays run parallel to
     * rewardList, and updateView indexes them by rewardList's index, so each must hold seven
     * entries.
     */
    private var mArrayClDay: Array<ConstraintLayout> = arrayOf()
    private var mArrayIvDay: Array<ImageView> = arrayOf()
    private var mArrayTvDay: Array<TextView> = arrayOf()
    /**
     * Entry n is the reward for day n+1 of the streak. signIn picks the entry by the count of days
     * signed before today.
     */
    private val rewardList = arrayListOf(
        RewardNormalBean(RewardType.NormalCall, 1),
        RewardNormalBean(RewardType.RandomCard, 5),
        RewardNormalBean(RewardType.LuxuryCall, 3),
        RewardNormalBean(RewardType.LuckValue, 10),
        RewardNormalBean(RewardType.RandomCard, 10),
        RewardNormalBean(RewardType.LuxuryCall, 5),
        RewardNormalBean(RewardType.SpecialCard, 10)
    )


    /**
     * setActivity can fill this, but onCreateView replaces it with the host activity.
     */
    private var activity: AppCompatActivity? = null
    private var onListener: OnListener? = null


    fun setActivity(activity: AppCompatActivity?) {
        this.activity = activity
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Together with the next line and the key listener, this leaves the two buttons as the
        // only way to close the dialog.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        // Swallow the back key so the dialog can only be closed by its buttons
        dialog?.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
        val view: View =
            inflater.inflate(R.layout.dialog_sign_in, container, false)!!
        // The cast throws if the host is not an AppCompatActivity.
        activity = getActivity() as AppCompatActivity
        initView(view)
        // Must run before updateView reads signedDays. After a full seven-day run it clears
        // yesterday's flag, so the count starts again at day 1.
        SignInManager.getInstance()!!.initSignedDays()
        updateView()
        mTvCancel?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                dismissAllowingStateLoss()
            }
        })
        mTvOperation?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // The flag is read fresh from preferences on each tap, so a second sign-in on the
                // same date is refused.
                if (SignInManager.getInstance()!!.isSignIn) {
                    ToastUtil.showToast("您已签到")
                    return
                }
                // With ads on, signIn runs only from the onReward callback and not when the ad is
                // merely shown.
                if (AdConfig.OPEN_AD) {
                    activity?.let { act ->
                        this@SignInDialog.run {
                            AdManage.getInstance()
                                ?.showRewardVideoAd(act, object : RewardVideoAdCallBackImpls() {
                                    override fun onReward() {
                                        signIn()
                                    }
                                })
                        }
                    }
                } else {
                    signIn()
                }
            }
        })
        activity?.let { InfoFlowAdHelper.initAd(it, mFlAd) }
        return view
    }


    private fun signIn() {
        // Returns without recording anything when there is no activity or it is finishing.
        if (Objects.isNull(activity) || requireActivity().isFinishing) {
            return
        }
        // Read before SignInManager.signIn(), so today is not counted. For example, with yesterday
        // and the day before flagged this is 2, which selects rewardList[2] (LuxuryCall ×3), the
        // third tile.
        var signedDays: Int = SignInManager.getInstance()!!.signedDays
        // A full 7-day streak starts the reward cycle over
        if (signedDays == 7) {
            signedDays = 0
        }
        SignInManager.getInstance()!!.signIn()
        EventBusHelper.post(DailyTaskEvent(TaskType.ContinuousSignIn))
        activity?.let {
            // Dismissal is handed to the reward helper as its completion callback instead of
            // happening here.
            RewardHelper.reward(rewardList[signedDays], it, it) {
                dismissAllowingStateLoss()
            }
        }
        // The listener is notified once the reward call returns.
        onListener?.signIn()
    }


    /**
     * Runs once per view creation, so the tiles and label reflect the state as it was when the
     * dialog opened.
     */
    private fun updateView() {
        if (SignInManager.getInstance()!!.isSignIn) {
            mTvOperation?.text = "已签到"
            mIvVideoTag?.visibility = View.GONE
        }

        // Includes today once it is signed, so tiles 1 to signedDays are highlighted, today's
        // among them.
        var signedDays = SignInManager.getInstance()!!.signedDays
        rewardList.forEachIndexed { index, rewardStatus ->
            mArrayIvDay[index].setImageResource(rewardStatus.reward.imgRes)
            // Label is the reward name, "*", then the count; the entry (RandomCard, 5) gives
            // "<name>*5".
            mArrayTvDay[index].text = "${rewardStatus.reward.rewardName}*${rewardStatus.num}"
            // With signedDays 3, indexes 0, 1 and 2 are selected and the rest keep their default
            // state.
            if (signedDays >= (index + 1)) {
                mArrayClDay[index].isSelected = true
            }
        }
    }


    /**
     * The ids are listed from day 1 to day 7 to match rewardList's order.
     */
    private fun initView(view: View) {
        mFlAd = view.findViewById(R.id.fl_ad)
        mTvCancel = view.findViewById(R.id.tv_cancel)
        mTvOperation = view.findViewById(R.id.tv_operation)
        mIvVideoTag = view.findViewById(R.id.iv_video_tag)
        mArrayClDay = arrayOf(
            view.findViewById(R.id.view_day_1),
            view.findViewById(R.id.view_day_2),
            view.findViewById(R.id.view_day_3),
            view.findViewById(R.id.view_day_4),
            view.findViewById(R.id.view_day_5),
            view.findViewById(R.id.view_day_6),
            view.findViewById(R.id.view_day_7)
        )
        mArrayIvDay = arrayOf(
            view.findViewById(R.id.iv_day_1),
            view.findViewById(R.id.iv_day_2),
            view.findViewById(R.id.iv_day_3),
            view.findViewById(R.id.iv_day_4),
            view.findViewById(R.id.iv_day_5),
            view.findViewById(R.id.iv_day_6),
            view.findViewById(R.id.iv_day_7)
        )
        mArrayTvDay = arrayOf(
            view.findViewById(R.id.tv_day_1),
            view.findViewById(R.id.tv_day_2),
            view.findViewById(R.id.tv_day_3),
            view.findViewById(R.id.tv_day_4),
            view.findViewById(R.id.tv_day_5),
            view.findViewById(R.id.tv_day_6),
            view.findViewById(R.id.tv_day_7)
        )
    }


    override fun onStart() {
        super.onStart()
        // Sized in onStart, once the dialog's window exists, so the layout fills the screen.
        dialog!!.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the style applies when the dialog is created.
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
    }


    override fun onDestroy() {
        super.onDestroy()
        viewModelStore.clear()
    }


    /**
     * Returns this so the call can be chained onto construction.
     */
    fun setOnListener(onListener: OnListener): SignInDialog {
        this.onListener = onListener
        return this
    }


    interface OnListener {
        fun signIn()
    }
}
