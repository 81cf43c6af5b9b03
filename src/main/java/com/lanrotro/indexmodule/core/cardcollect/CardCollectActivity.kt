/*
 * Lets the user pick one reward package from a two-column grid and then collect nine numbered
 * puzzle pieces toward it, showing piece counts, a countdown and a charge percentage. initView
 * shows the selection grid when no card is stored, and the detail screen when one is. Clicks go to
 * CardCollectListener, which calls the public task methods here. State lives in userCard, which is
 * saved through UserInfo.setCard after changes, and most paths end in initUserInfo to redraw.
 * Pieces come from sign, share and video tasks, a treasure dialog and charging, which may instead
 * grant a random rewardList item through RewardHelper; AdConfig.OPEN_AD decides whether reward
 * videos play or SpCardCollectTimes counters cap the free path.
 */
package com.lanrotro.indexmodule.core.cardcollect

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanrotro.basicmodule.advertisement.AdManage
import com.lanrotro.basicmodule.base.mvvm.BaseMvvmActivity
import com.lanrotro.basicmodule.config.Config
import com.lanrotro.basicmodule.entity.RewardNormalBean
import com.lanrotro.basicmodule.enums.RewardType
import com.lanrotro.basicmodule.happy_call.reward.RewardHelper
import com.lanrotro.basicmodule.utils.DesensitizationUtils
import com.lanrotro.basicmodule.utils.SPUtils
import com.lanrotro.basicmodule.widgets.dialog.share.ShareDialog
import com.lanrotro.basicmodule.widgets.dialog.share.ShareType
import com.lanrotro.basicmodule.widgets.dialog.signin.SignInDialog
import com.lanrotro.basicmodule.widgets.dialog.signin.SignInManager
import com.lanrotro.indexmodule.R
import com.lanrotro.indexmodule.core.adapter.CardCollectAdapter
import com.lanrotro.indexmodule.core.dialog.BaoXiangDialog
import com.lanrotro.indexmodule.core.dialog.CardCancelDialog
import com.lanrotro.indexmodule.core.dialog.GetCardDialog
import com.lanrotro.indexmodule.core.dialog.TipDialog
import com.lanrotro.indexmodule.core.entity.CardBean
import com.lanrotro.indexmodule.core.entity.SpCardCollectTimes
import com.lanrotro.indexmodule.core.entity.UserCard
import com.lanrotro.indexmodule.core.entity.UserInfo
import com.lanrotro.indexmodule.core.util.CommonUtil
import com.lanrotro.indexmodule.core.util.DialogUtil
import com.lanrotro.indexmodule.core.util.ImageUtils
import com.lanrotro.indexmodule.databinding.ActivityFreeCardCollectBinding
import com.lanrotro.treasuremodule.util.StringUtil
import com.lanrotro.umeng.login.UmThreePlatformAuthManager
import com.sunfusheng.marqueeview.MarqueeView
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls
import com.sw.basiclib.advertisement.config.AdConfig
import java.text.DecimalFormat
import java.util.Random

class CardCollectActivity : BaseMvvmActivity<ActivityFreeCardCollectBinding, CardCollectViewModel>() {

    /**
     * The current card, or null while no package has been chosen; initView reads it from UserInfo,
     * and selectWelfare, finishWelfare and addCard replace it.
     */
    var userCard: UserCard? = null
    /**
     * Filled once by initMarquee and reused by onResume to restart the marquee after onStop
     * stopped it.
     */
    private val marqueeList: MutableList<String> = ArrayList()
    /**
     * Shared by charging, videoResult, calCard and addProgress for their odds; the rewardList
     * index is drawn with a fresh Random instead.
     */
    var random: Random = Random()
    /**
     * Nine rows, one per piece slot, by five columns, one image per count 0..4. initUserInfo
     * clamps counts above 4 to column 4, so a count of 6 in slot 2 shows pieceImages[2][4].
     */
    private val pieceImages = arrayOf(
        intArrayOf(
            R.mipmap.ic_patch_1_0,
            R.mipmap.ic_patch_1_1,
            R.mipmap.ic_patch_1_2,
            R.mipmap.ic_patch_1_3,
            R.mipmap.ic_patch_1_4
        ),
        intArrayOf(
            R.mipmap.ic_patch_2_0,
            R.mipmap.ic_patch_2_1,
            R.mipmap.ic_patch_2_2,
            R.mipmap.ic_patch_2_3,
            R.mipmap.ic_patch_2_4
        ),
        intArrayOf(
            R.mipmap.ic_patch_3_0,
            R.mipmap.ic_patch_3_1,
            R.mipmap.ic_patch_3_2,
            R.mipmap.ic_patch_3_3,
            R.mipmap.ic_patch_3_4
        ),
        intArrayOf(
            R.mipmap.ic_patch_4_0,
            R.mipmap.ic_patch_4_1,
            R.mipmap.ic_patch_4_2,
            R.mipmap.ic_patch_4_3,
            R.mipmap.ic_patch_4_4
        ),
        intArrayOf(
            R.mipmap.ic_patch_5_0,
            R.mipmap.ic_patch_5_1,
            R.mipmap.ic_patch_5_2,
            R.mipmap.ic_patch_5_3,
            R.mipmap.ic_patch_5_4
        ),
        intArrayOf(
            R.mipmap.ic_patch_6_0,
            R.mipmap.ic_patch_6_1,
            R.mipmap.ic_patch_6_2,
            R.mipmap.ic_patch_6_3,
            R.mipmap.ic_patch_6_4
        ),
        intArrayOf(
            R.mipmap.ic_patch_7_0,
            R.mipmap.ic_patch_7_1,
            R.mipmap.ic_patch_7_2,
            R.mipmap.ic_patch_7_3,
            R.mipmap.ic_patch_7_4
        ),
        intArrayOf(
            R.mipmap.ic_patch_8_0,
            R.mipmap.ic_patch_8_1,
            R.mipmap.ic_patch_8_2,
            R.mipmap.ic_patch_8_3,
            R.mipmap.ic_patch_8_4
        ),
        intArrayOf(
            R.mipmap.ic_patch_9_0,
            R.mipmap.ic_patch_9_1,
            R.mipmap.ic_patch_9_2,
            R.mipmap.ic_patch_9_3,
            R.mipmap.ic_patch_9_4
        )
    )
    /**
     * Seven entries, indexed by Random().nextInt(7), which covers 0..6. RandomCard and LuxuryCall
     * appear twice, so each is drawn with chance 2/7; the other three have 1/7 each.
     */
    private val rewardList = listOf(
        RewardNormalBean(RewardType.NormalCall, 1),
        RewardNormalBean(RewardType.RandomCard, 1),
        RewardNormalBean(RewardType.LuxuryCall, 1),
        RewardNormalBean(RewardType.LuckValue, 1),
        RewardNormalBean(RewardType.RandomCard, 1),
        RewardNormalBean(RewardType.LuxuryCall, 1),
        RewardNormalBean(RewardType.SpecialCard, 1)
    )

    /**
     * Backing list handed to the adapter; the adapter's setList replaces its contents when cards
     * arrive in initResponseListener.
     */
    private var mList = ArrayList<CardBean.Data>()
    /**
     * Lazy, so the adapter is built on first use in initView, which happens after mList exists.
     */
    private val mAdapter: CardCollectAdapter by lazy {
        CardCollectAdapter(mList)
    }


    override fun initData() {

    }

    override fun initSuperData() {

    }

    override fun initViewModel(): CardCollectViewModel {
        return CardCollectViewModel()
    }

    override fun getLayout(): Int {
        return R.layout.activity_free_card_collect;
    }

    override fun initView() {
        binding.layoutMain.findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
            GridLayoutManager(this, 2)
        binding.layoutMain.findViewById<RecyclerView>(R.id.recycler_view).adapter = mAdapter

        // A stored card skips the selection step and goes straight to the detail screen; otherwise
        // the grid is shown and the packages are fetched.
        userCard = UserInfo.getCard()
        if (userCard != null) {
            initUserInfo()
        } else {
            initCardData()
        }

        binding.tvTitleRight?.text = "规则"
        binding.tvTitleRight?.visibility = View.VISIBLE

        initMarquee()

        // With ads off, the video and sign rows are hidden, and the whole task block is hidden
        // only if sharing is off too. The share row is hidden on its own below whenever sharing is
        // off, whatever the ad setting.
        if (!AdConfig.OPEN_AD) {
            binding.layoutMain.findViewById<RelativeLayout>(R.id.ll_video)?.visibility = View.GONE
            binding.layoutMain.findViewById<RelativeLayout>(R.id.ll_sign)?.visibility = View.GONE
            if (!Config.openShare) {
                binding.layoutMain.findViewById<LinearLayout>(R.id.ll_function)?.visibility =
                    View.GONE
            }
        }
        if (!Config.openShare) {
            binding.layoutMain.findViewById<RelativeLayout>(R.id.ll_share)?.visibility = View.GONE
        }
    }

    override fun initListener() {
        // One listener instance receives the clicks of the title bar, the four tip images, the
        // select and finish buttons, the charge button and the three task rows.
        val listener = CardCollectListener(this)
        binding.tvTitleRight?.setOnClickListener(listener)
        binding.ivTitleBack?.setOnClickListener(listener)
        binding.layoutMain.findViewById<ImageView>(R.id.iv_tip_1)?.setOnClickListener(listener)
        binding.layoutMain.findViewById<ImageView>(R.id.iv_tip_2)?.setOnClickListener(listener)
        binding.layoutMain.findViewById<ImageView>(R.id.iv_tip_3)?.setOnClickListener(listener)
        binding.layoutMain.findViewById<ImageView>(R.id.iv_tip_4)?.setOnClickListener(listener)
        binding.layoutMain.findViewById<TextView>(R.id.tv_select)?.setOnClickListener(listener)
        binding.layoutMain.findViewById<ImageView>(R.id.iv_wa_mine)?.setOnClickListener(listener)
        binding.layoutMain.findViewById<TextView>(R.id.tv_finish)?.setOnClickListener(listener)
        binding.layoutMain.findViewById<ImageView>(R.id.iv_charge_power)?.setOnClickListener(listener)
        binding.layoutMain.findViewById<RelativeLayout>(R.id.ll_share)?.setOnClickListener(listener)
        binding.layoutMain.findViewById<RelativeLayout>(R.id.ll_video)?.setOnClickListener(listener)
        binding.layoutMain.findViewById<RelativeLayout>(R.id.ll_sign)?.setOnClickListener(listener)

        // A tap only marks the selection in the adapter; selectWelfare and addCard read
        // currentPosition later.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            mAdapter.notifySelectChanged(position)
        }
    }


    /**
     * Three outcomes: reward already claimed gives a toast; not signed in opens the sign-in
     * dialog, whose callback redraws; signed in claims piece 8 (slot 7).
     */
    fun doSignTask() {
        if (UserInfo.isRewardCardSign()) {
            showToast("已领取，明天再来", Toast.LENGTH_SHORT)
            return
        }
        if (!SignInManager.getInstance()
                ?.isSignIn!!
        ) {
            DialogUtil.showSignInDialog(
                supportFragmentManager,
                object : SignInDialog.OnListener {
                    override fun signIn() {
                        initUserInfo()
                    }

                }
            )
            return
        }
        // The claim flag is set before addCard, because addCard redraws and the sign button must
        // then show its claimed state.
        UserInfo.rewardCardSign()
        addCard(7)
    }

    /**
     * Two watches are needed. Each rewarded watch raises the counter and redraws, and once the
     * counter reaches 2 the next tap grants piece 7 (slot 6). With ads off, a tap raises the
     * counter directly.
     */
    fun doVideoTask() {
        if (UserInfo.isRewardCardVideo()) {
            showToast("已领取，明天再来", Toast.LENGTH_SHORT)
            return
        }
        if (UserInfo.getCardVideoTimes() < 2) {
            if (!AdConfig.OPEN_AD) {
                UserInfo.addCardVideoTimes()
                initUserInfo()
                return
            }
            AdManage.getInstance()
                ?.showRewardVideoAd(
                    this@CardCollectActivity,
                    object : RewardVideoAdCallBackImpls() {

                        override fun onReward() {
                            UserInfo.addCardVideoTimes()
                            initUserInfo()
                        }
                    })

        } else {
            // addCard redraws before the claim flag is set, so initUserInfo runs again afterwards
            // to show the video button as claimed.
            addCard(6)
            UserInfo.rewardCardVideo()
            initUserInfo()
        }
    }

    /**
     * The first tap opens the share dialog, whose success callback only marks the task as shared.
     * A later tap claims piece 1 (slot 0).
     */
    fun doShareTask() {
        if (UserInfo.isRewardCardShare()) {
            showToast("已领取，明天再来", Toast.LENGTH_SHORT)
            return
        }
        if (!UserInfo.isCardShared()) {
            shareApp()
        } else {
            UserInfo.rewardCardShare()
            addCard(0)
        }
    }

    //充电
    fun chargePower() {
        // With ads off, charging is capped by the SpCardCollectTimes counter: five charges are
        // allowed, and the sixth attempt gets the toast. With ads on, each rewarded video calls
        // charging, and this method sets no cap.
        if (!AdConfig.OPEN_AD) {
            if (SpCardCollectTimes.getChargingTimes() >= 5) {
                showToast("您今天已经充电很多次了，明天再来哦~", Toast.LENGTH_SHORT);
                return
            }
            SpCardCollectTimes.addChargingTimes()
            charging()
            return
        }
        AdManage.getInstance()
            ?.showRewardVideoAd(
                this@CardCollectActivity,
                object : RewardVideoAdCallBackImpls() {

                    override fun onReward() {
                        charging()
                    }
                })
    }

    /**
     * Asks for confirmation first. On confirm, the stored card is removed, userCard is re-read
     * from UserInfo and the selection grid is shown again with a fresh fetch.
     */
    fun finishWelfare() {
        val imageUrl = userCard?.prod?.good_image
        val listener = CardCancelDialog.Listener {
            UserInfo.removeCard()
            userCard = UserInfo.getCard()
            initCardData()
        }
        val dialog = CardCancelDialog(imageUrl, listener)
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        transaction.add(dialog, "card_cancel")
        transaction.commitAllowingStateLoss()
    }

    fun selectWelfare() {
        // currentPosition is -1 while no grid item has been tapped.
        if (mAdapter.currentPosition == -1) {
            showToast("请选择礼包", Toast.LENGTH_SHORT)
            return
        }
        // The new card is initialized, given the tapped package and saved before the redraw,
        // because initUserInfo reads only userCard.
        val card = UserCard()
        card.init()
        card.prod = mAdapter.getItem(mAdapter.currentPosition)
        UserInfo.setCard(card)
        userCard = card
        initUserInfo()
    }

    /**
     * The dialog's listener follows the same pattern as chargePower but uses its own counter.
     * Without ads, five digs are allowed; with ads, each rewarded video calls videoResult.
     */
    fun waBaoXiang() {
        val dialog = BaoXiangDialog()
        dialog.setListener {
            if (!AdConfig.OPEN_AD) {
                if (SpCardCollectTimes.getWaKuangTimes() >= 5) {
                    showToast("您今天已经挖矿很多次了，明天再来哦~", Toast.LENGTH_SHORT);
                    return@setListener
                }
                SpCardCollectTimes.addWaKuangTimes()
                videoResult()
                return@setListener
            }
            AdManage.getInstance()
                ?.showRewardVideoAd(
                    this@CardCollectActivity,
                    object : RewardVideoAdCallBackImpls() {

                        override fun onReward() {
                            videoResult()
                        }
                    })
        }
        try {
            val transaction: FragmentTransaction =
                supportFragmentManager.beginTransaction()
            transaction.add(dialog, "bx")
            transaction.commitAllowingStateLoss()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Builds eleven lines, each pairing a masked name from CommonUtil.genUid with one of the fixed
     * prize names, and starts the marquee with them.
     */
    private fun initMarquee() {
        val names = arrayOf(
            "浪漫波比",
            "阿斯顿马丁-金",
            "孙悟空-全息碎影",
            "迷你币1000个",
            "阿斯顿马丁-金",
            "特斯拉-珍珠白",
            "武则天-倪克斯神谕",
            "孙悟空-全息碎影",
            "阿斯顿马丁-金",
            "孙悟空-全息碎影",
            "武则天-倪克斯神谕"
        )

        // The bound 0..10 matches the eleven names; a name added to the array without changing the
        // bound would never be shown.
        for (i in 0..10) {
            marqueeList.add(String.format(
                "恭喜用户%s合成 %s",
                DesensitizationUtils.getShowName(CommonUtil.genUid()),
                names[i]
            ))
        }

        binding.layoutMain.findViewById<MarqueeView>(R.id.marqueeView)?.startWithList(marqueeList)
    }


    /**
     * Shows the grid and hides the detail and tip layers. The package list arrives later through
     * cardBeansResult.
     */
    private fun initCardData() {
        binding.layoutMain.findViewById<RelativeLayout>(R.id.ll_select)?.visibility = View.VISIBLE
        binding.layoutMain.findViewById<ScrollView>(R.id.ll_detail)?.visibility = View.GONE
        binding.layoutMain.findViewById<RelativeLayout>(R.id.rl_tip)?.visibility = View.GONE

        viewModel.getCards()
    }

    override fun initResponseListener() {
        // A null or empty response leaves the current grid contents as they are.
        viewModel.cardBeansResult.observe(this) {
            if (it.data != null && it.data!!.isNotEmpty()) {
                mAdapter.setList(it.data)
            }
        }
    }


    /**
     * Redraws the whole detail screen from userCard and the UserInfo task flags. It is called
     * after selection, task progress and piece grants.
     */
    private fun initUserInfo() {
        binding.layoutMain.findViewById<RelativeLayout>(R.id.ll_select)?.visibility = View.GONE
        binding.layoutMain.findViewById<ScrollView>(R.id.ll_detail)?.visibility = View.VISIBLE

        TextUtils.isEmpty(SPUtils.get("card_tip", "") as String)
        binding.layoutMain.findViewById<RelativeLayout>(R.id.rl_tip)?.visibility = View.INVISIBLE
        // A card whose count is 0 gets four of piece 3 (slot 2) through addCard, which calls this
        // method again to redraw.
        if (userCard != null && userCard!!.count == 0) {
            addCard(2, 4)
        }

        //头部
        ImageUtils.loadImgByUrl(binding.layoutMain.findViewById(R.id.iv_ad), userCard?.prod?.banner_image)

        //碎片拼图
        val logo = arrayOf<ImageView?>(
            binding.layoutMain.findViewById(R.id.iv_logo_1),
            binding.layoutMain.findViewById(R.id.iv_logo_2),
            binding.layoutMain.findViewById(R.id.iv_logo_3),
            binding.layoutMain.findViewById(R.id.iv_logo_4),
            binding.layoutMain.findViewById(R.id.iv_logo_5),
            binding.layoutMain.findViewById(R.id.iv_logo_6),
            binding.layoutMain.findViewById(R.id.iv_logo_7),
            binding.layoutMain.findViewById(R.id.iv_logo_8),
            binding.layoutMain.findViewById(R.id.iv_logo_9)
        )
        val logoNum = arrayOf<TextView?>(
            binding.layoutMain.findViewById(R.id.tv_logo_1),
            binding.layoutMain.findViewById(R.id.tv_logo_2),
            binding.layoutMain.findViewById(R.id.tv_logo_3),
            binding.layoutMain.findViewById(R.id.tv_logo_4),
            binding.layoutMain.findViewById(R.id.tv_logo_5),
            binding.layoutMain.findViewById(R.id.tv_logo_6),
            binding.layoutMain.findViewById(R.id.tv_logo_7),
            binding.layoutMain.findViewById(R.id.tv_logo_8),
            binding.layoutMain.findViewById(R.id.tv_logo_9)
        )
        //初始化碎片
        for (i in logo.indices) {
            val num = userCard?.cards?.get(i)
            val imageView = logo[i]
            if (imageView != null) {
                if (num != null) {
                    // Counts above 4 keep the last image, while the label still shows the raw
                    // count; for example, 7 shows column 4 and "7/4".
                    if (num > 4) {
                        imageView.setImageResource(pieceImages[i][4])
                    } else {
                        imageView.setImageResource(pieceImages[i][num])
                    }
                }
                logoNum[i]?.text = String.format("%d/4", num)
            }
        }

        //集齐可获得
        binding.layoutMain.findViewById<TextView>(R.id.tv_tip)?.text =
            String.format("集齐一套可兑换%s", userCard?.prod?.name)

        //合成可兑换
        binding.layoutMain.findViewById<TextView>(R.id.tv_compose)?.text =
            String.format("集成%s", userCard?.prod?.name)

        // Starts the countdown; each message makes mHandler refresh tv_time and post itself again.
        mHandler.sendEmptyMessage(0)
        //充电能量
        val format = DecimalFormat("######0.00");
        // Two decimals with at least one integer digit; for example, a progress of 37.5 shows
        // "37.50%".
        binding.layoutMain.findViewById<TextView>(R.id.tv_power_sum)?.text =
            StringUtil.append(format.format(userCard?.progress?.toDouble()), "%");

        //每日任务（签到）
        val sign = SignInManager.getInstance()
        binding.layoutMain.findViewById<TextView>(R.id.tv_title_sign)?.text =
            if (sign != null && sign.isSignIn) "签到（1/1）" else "签到（0/1）"

        //按钮
        if (UserInfo.isRewardCardSign()) {
            val tvGotoSign = binding.layoutMain.findViewById<TextView>(R.id.tv_goto_sign)
            tvGotoSign?.text = "已领取"
            tvGotoSign?.setBackgroundResource(R.drawable.shape_color_gray)
            tvGotoSign?.setTextColor(ContextCompat.getColor(this, R.color.blue_primary))
        } else {
            val instance = SignInManager.getInstance()
            val tvGotoSign = binding.layoutMain.findViewById<TextView>(R.id.tv_goto_sign)
            tvGotoSign?.text = if (instance != null && instance.isSignIn) "去领取" else "去完成"
            tvGotoSign?.setBackgroundResource(R.drawable.shape_card_collect)
            tvGotoSign?.setTextColor(ContextCompat.getColor(this, R.color.white))
        }


        //每日任务（分享）
        binding.layoutMain.findViewById<TextView>(R.id.tv_title_share)?.text =
            String.format("分享应用（%d/1）", if (UserInfo.isCardShared()) 1 else 0)

        //按钮
        if (UserInfo.isRewardCardShare()) {
            val tvGotoShare = binding.layoutMain.findViewById<TextView>(R.id.tv_goto_share)
            tvGotoShare?.text = "已领取"
            tvGotoShare?.setBackgroundResource(R.drawable.shape_color_gray)
            tvGotoShare?.setTextColor(ContextCompat.getColor(this, R.color.blue_primary))
        } else {
            val tvGotoShare = binding.layoutMain.findViewById<TextView>(R.id.tv_goto_share)
            tvGotoShare?.text = if (UserInfo.isCardShared()) "去领取" else "去完成"
            tvGotoShare?.setBackgroundResource(R.drawable.shape_card_collect)
            tvGotoShare?.setTextColor(ContextCompat.getColor(this, R.color.white))
        }

        //每日任务（视频）
        binding.layoutMain.findViewById<TextView>(R.id.tv_title_video)?.text =
            String.format("看视频（%d/2）", UserInfo.getCardVideoTimes())

        //按钮
        if (UserInfo.isRewardCardVideo()) {
            val tvGotoVideo = binding.layoutMain.findViewById<TextView>(R.id.tv_goto_video)
            tvGotoVideo?.text = "已领取"
            tvGotoVideo?.setBackgroundResource(R.drawable.shape_color_gray)
            tvGotoVideo?.setTextColor(ContextCompat.getColor(this, R.color.blue_primary))
        } else {
            val tvGotoVideo = binding.layoutMain.findViewById<TextView>(R.id.tv_goto_video)
            // The video task counts as done at two watches, matching the check in doVideoTask.
            tvGotoVideo?.text = if (UserInfo.getCardVideoTimes() < 2) "去完成" else "去领取"
            tvGotoVideo?.setBackgroundResource(R.drawable.shape_card_collect)
            tvGotoVideo?.setTextColor(ContextCompat.getColor(this, R.color.white))
        }
    }

    /**
     * Runs on the thread that created the activity. It reposts itself every 1000 ms until
     * onDestroy removes its messages.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)

            var secondsLeft: Long? = null
            if (userCard != null && userCard!!.expireDate != null) {
                // Whole seconds until expireDate; for example, 90061 s formats as 1 day and
                // 01:01:01.
                secondsLeft = (userCard?.expireDate!!.time - System.currentTimeMillis()) / 1000
            }

            if (secondsLeft != null) {
                binding.layoutMain.findViewById<TextView>(R.id.tv_time)
                    ?.let {
                        it.text = String.format(
                            "%d天%02d:%02d:%02d后活动结束",
                            secondsLeft / 86400,
                            secondsLeft % 86400 / 3600,
                            secondsLeft % 86400 % 3600 / 60,
                            secondsLeft % 86400 % 3600 % 60
                        )
                    }
            }

            // Reschedules even when there is no card or no expiry date, so the tick keeps running.
            this.sendEmptyMessageDelayed(0, 1000)
        }
    }


    private fun charging() {
        // nextInt(10) < 6 gives a 60% chance of adding progress while progress is at most 99.98;
        // otherwise, and always above 99.98, a random rewardList item is granted instead.
        if (random.nextInt(10) < 6 && userCard?.progress!! <= 99.98f) {
            addProgress()
        } else {
            RewardHelper.reward(
                rewardList[Random().nextInt(7)],
                this@CardCollectActivity,
                this@CardCollectActivity
            ) { }
        }
    }

    /**
     * A 50/50 split between a random rewardList item and one piece from a slot chosen by calCard.
     */
    fun videoResult() {
        try {
            if (random.nextInt(2) == 0) {
                RewardHelper.reward(
                    rewardList[Random().nextInt(7)],
                    this@CardCollectActivity,
                    this@CardCollectActivity
                ) { }
            } else {
                addCard(calCard())
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns a piece slot in 0..8, the row range of pieceImages. The candidate list skips slots 0, 2, 6
     * and 7, which the share, tip, video and sign handlers grant directly. It keeps the other
     * slots whose count is null or at most 3.
     */
    private fun calCard(): Int {
        val list: MutableList<Int> = ArrayList()
        // The candidates are limited to the size of the cards list, so slots past its end are
        // never drawn by this loop.
        for (i in userCard!!.cards!!.indices) {
            if (i == 0 || i == 2 || i == 6 || i == 7) {
                // slots 0, 2, 6 and 7 are not drawn here
            } else {
                val num = userCard!!.cards!![i]
                if (num == null || num <= 3) {
                    list.add(i)
                }
            }
        }
        // With one candidate, the result is redrawn until it is that candidate. With none, any slot
        // can be returned.
        if (list.size < 2) {
            var index = random.nextInt(9)
            while (list.isNotEmpty() && index != list[0]) {
                index = random.nextInt(9)
            }
            return index
        }
        // skippedIndex and pickedIndex are positions in list, not slot numbers. pickedIndex is redrawn
        // until it differs from skippedIndex, and the candidate at pickedIndex is returned.
        val skippedIndex = random.nextInt(list.size)
        var pickedIndex = random.nextInt(list.size)
        while (pickedIndex == skippedIndex) {
            pickedIndex = random.nextInt(list.size)
        }
        return list[pickedIndex]
    }

    /**
     * Adds a random gain that shrinks as progress rises, saves the card, updates the percentage
     * and shows the gain in a dialog.
     */
    private fun addProgress() {
        // The local copy lets the branches below read a stable value. It points to the same object
        // as the property, so the write below also changes this.userCard, which is then saved.
        val userCard = userCard
        // A null progress counts as 0, which puts the card in the first band.
        val p = if (userCard?.progress == null) {
            0f
        } else {
            userCard?.progress!!
        }

        // Each band's gain is nextFloat plus an integer range. Below 20 the gain is in [15,25);
        // below 30, [8,18); below 40, [5,15); below 80, [5,10); below 90, [1,4); below 98, [0,1);
        // otherwise 0.01. For example, p = 25 gives between 8 and 18. Tracing the band maxima,
        // progress stays under 100: from 99.98 the step is 0.01, giving 99.99, after which
        // charging stops calling this method.
        val gain = when {
            p < 20 -> {
                random.nextFloat() + (random.nextInt(10) + 15)
            }

            p < 30 -> {
                random.nextFloat() + (random.nextInt(10) + 8)
            }

            p < 40 -> {
                random.nextFloat() + (random.nextInt(10) + 5)
            }

            p < 80 -> {
                random.nextFloat() + (random.nextInt(5) + 5)
            }

            p < 90 -> {
                random.nextFloat() + (random.nextInt(3) + 1)
            }

            p < 98 -> {
                random.nextFloat()
            }

            else -> {
                0.01f
            }
        }

        userCard?.let {
            it.progress = it.progress!! + gain
        }

        // The local copy and the property are the same object, so saving this.userCard stores the
        // new progress.
        UserInfo.setCard(this.userCard)

        val format = DecimalFormat("######0.00");
        binding.layoutMain.findViewById<TextView>(R.id.tv_power_sum)?.text =
            StringUtil.append(format.format(this.userCard?.progress?.toDouble()), "%");

        val dialog =
            TipDialog("充电奖励", "充电成功，获得" + format.format(gain) + "%电量")

        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        transaction.add(dialog, "charging_tip")
        transaction.commitAllowingStateLoss()
    }

    /**
     * num is both the amount added and the column of pieceImages used for the dialog image, so it must be
     * in 0..4. If no card exists yet, one is created and saved first. Its prod comes from the grid
     * selection only when something is selected.
     */
    private fun addCard(index: Int, num: Int = 1) {
        if (userCard == null) {
            val card = UserCard()
            card.init()
            if (mAdapter.currentPosition != -1) {
                card.prod = mAdapter.getItem(mAdapter.currentPosition)
            }
            UserInfo.setCard(card)
            userCard = card
        }

        // The title uses the 1-based piece number, so index 6 reads "7号碎片". The image is the
        // column for num, not for the new total.
        val dialog = GetCardDialog(
            String.format("%d号碎片", index + 1),
            pieceImages[index][num]
        )

        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        transaction.add(dialog, "card")
        transaction.commitAllowingStateLoss()

        // removeAt followed by add at the same index replaces the count in place; for example,
        // cards[6] = 1 with num 1 becomes 2. index must lie inside the list.
        var cardNum: Int? = null
        if (userCard != null && userCard!!.cards != null) {
            cardNum = userCard!!.cards!!.removeAt(index)
        }
        if (cardNum != null) {
            userCard?.cards?.add(index, cardNum + num)   //更新该碎片的数量
        }
        UserInfo.setCard(userCard)
        initUserInfo()
    }

    /**
     * For step 0..2, only tip image step + 1 is shown; for example, step 1 shows iv_tip_3. Step 3
     * closes the tip layer and grants four of piece 3 (slot 2).
     */
    fun updateTip(step: Int) {
        val tips = arrayOf<ImageView?>(
            binding.layoutMain.findViewById(R.id.iv_tip_1),
            binding.layoutMain.findViewById(R.id.iv_tip_2),
            binding.layoutMain.findViewById(R.id.iv_tip_3),
            binding.layoutMain.findViewById(R.id.iv_tip_4)
        )
        if (step == 3) {
            tips[step]?.visibility = View.GONE
            binding.layoutMain.findViewById<RelativeLayout>(R.id.rl_tip)?.visibility = View.GONE
            addCard(2, 4)
            return
        }
        for (i in tips.indices) {
            if (step == i - 1) {
                tips[i]?.visibility = View.VISIBLE
            } else {
                tips[i]?.visibility = View.GONE
            }
        }
    }

    override fun onDestroy() {
        // Drops the pending countdown ticks so the handler stops posting and touching this
        // activity's views after it is destroyed.
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes every activity result on to UmThreePlatformAuthManager after the base handling.
        UmThreePlatformAuthManager.onActivityResult(this, requestCode, resultCode, data)
    }

    private fun shareApp() {
        val dialog = ShareDialog()
        dialog.setShareInfo(ShareType.InviteFriend, "")
        dialog.setOnShareListener(object : ShareDialog.OnShareListener {
            // Success only marks the share as done and redraws; the piece is claimed on the next
            // doShareTask tap.
            override fun onShareSuccess() {
                UserInfo.shareCard()
                initUserInfo()
            }
        })

        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        transaction.add(dialog, "")
        transaction.commitAllowingStateLoss()
    }


    companion object {

        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, CardCollectActivity::class.java)
            context.startActivity(intent)
        }

    }

    override fun onStop() {
        super.onStop()
        // Stops the marquee while the screen is not visible; onResume restarts it with the same
        // marqueeList.
        binding.layoutMain.findViewById<MarqueeView>(R.id.marqueeView)?.stopFlipping()
    }

    override fun onResume() {
        super.onResume()
        // Restarts the marquee only when it is not already flipping, so returning to the screen
        // does not restart a running marquee.
        if (!binding.layoutMain.findViewById<MarqueeView>(R.id.marqueeView)!!.isFlipping()) {
            binding.layoutMain.findViewById<MarqueeView>(R.id.marqueeView)?.startWithList(marqueeList)
        }
    }

}
