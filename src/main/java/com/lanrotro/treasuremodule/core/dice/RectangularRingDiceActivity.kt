/*
 * Runs a board game in which the player rolls a die to move around an 18-cell ring, spending
 * strength points and winning the prize on the cell where they land. On start the activity loads
 * the prize list from the server and turns it into the LuckyWheelDto that the ring view draws. It
 * also loads the ranking shown in the bottom view. Each roll picks a number, advances the stored
 * step count and asks the ring view to animate; the StrengthResponse callback then spends strength
 * and grants the prize. Strength is refilled by the ring view's countdown or by a rewarded video,
 * and crossing a full lap reports a completion to the ranking.
 */
package com.lanrotro.treasuremodule.core.dice

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.lanrotro.basicmodule.advertisement.AdManage
import com.lanrotro.basicmodule.base.BaseActivity
import com.lanrotro.basicmodule.db.dice.SpDice
import com.lanrotro.basicmodule.db.user.SpUser
import com.lanrotro.basicmodule.entity.RewardNormalBean
import com.lanrotro.basicmodule.enums.TaskType
import com.lanrotro.basicmodule.event.DailyTaskEvent
import com.lanrotro.basicmodule.event.EventBusHelper
import com.lanrotro.basicmodule.happy_call.reward.RewardHelper
import com.lanrotro.basicmodule.router.RouterHelper
import com.lanrotro.basicmodule.router.RouterPaths
import com.lanrotro.basicmodule.utils.GsonUtils
import com.lanrotro.basicmodule.utils.ToastUtil
import com.lanrotro.basicmodule.utils.statusbar.StatusBarHelper
import com.lanrotro.basicmodule.widgets.dialog.DialogHelper
import com.lanrotro.basicmodule.widgets.dialog.common.CommonDialog
import com.lanrotro.log.KLog
import com.lanrotro.treasuremodule.R
import com.lanrotro.treasuremodule.adapter.ResponseInterface
import com.lanrotro.treasuremodule.model.ColorGridConfReq
import com.lanrotro.treasuremodule.model.DiceProdBean
import com.lanrotro.treasuremodule.model.GameCalculateLogColorGrid
import com.lanrotro.treasuremodule.model.GameGiftDto
import com.lanrotro.treasuremodule.model.LuckyWheelDto
import com.lanrotro.treasuremodule.model.PrizeInfoDto
import com.lanrotro.treasuremodule.model.RankingBean
import com.lanrotro.treasuremodule.model.ResponseBean
import com.lanrotro.treasuremodule.util.Callable
import com.lanrotro.treasuremodule.util.HttpUtil
import com.lanrotro.treasuremodule.util.StringUtil
import com.lanrotro.treasuremodule.widget.DiceRectangularRingView
import com.lanrotro.treasuremodule.widget.NineColorBottomView
import com.lanrotro.treasuremodule.widget.TitleNavigationbar
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls
import com.sw.basiclib.advertisement.config.AdConfig
import java.util.Random

/**
 * Holds the ring view, the bottom view and the built LuckyWheelDto; the inner callbacks route view
 * events back into dice, addStrength and the ranking requests.
 */
class RectangularRingDiceActivity : BaseActivity() {


    companion object {

        fun start(context: Context) {
            val intent = Intent(context, RectangularRingDiceActivity::class.java)
            context.startActivity(intent)
        }
    }

    var titlebar: TitleNavigationbar? = null
    var ringView: DiceRectangularRingView? = null
    var bottomView: NineColorBottomView? = null
    /**
     * Null until the prize request succeeds; dice and StrengthResponse return early while it is
     * null, but endCountDown and the video reward pass it to updateView as it is.
     */
    var luckyWheelDto: LuckyWheelDto? = null

    override fun getLayout(): Int {
        return R.layout.activity_rectangular_ring_dice
    }

    override fun initSuperData() {

    }

    override fun initView() {
        titlebar = findViewById(R.id.titlebar)
        StatusBarHelper.initGradientStatusBar(this, titlebar)

        ringView = findViewById(R.id.ring_view)
        // The delegate must be set before any roll, since the view reports dice taps, missing
        // strength and countdown ends through it.
        ringView!!.delegate = DiceCallback()

        bottomView = findViewById(R.id.bottom_view)
        bottomView!!.callback = BottomViewCallback()

        SpDice.addDiceByLeftTime()

        //不打开广告的情况下隐藏底部
        if (!AdConfig.OPEN_AD) {
            if (bottomView != null) {
                bottomView!!.visibility = View.GONE
            }
        }
    }

    override fun initListener() {
        titlebar!!.setListener(object : TitleNavigationbar.Listener {
            override fun onBack() {
                finish()
            }

            override fun onRight() {
                RouterHelper.build(RouterPaths.H5_PATH)
                    .withString("url", "http://www.app-host.example/static/html/dice_rule.html").navigation()
            }
        })
    }

    /**
     * The two requests run independently, so the completion count ends as whichever callback runs
     * last: the fixed 1 from the prize data or the server count from the ranking.
     */
    override fun initData() {
        showLoading()
        initDiceData()
        initRankingData()
    }

    override fun initResponseListener() {

    }

    /**
     * 10 is the same full-strength cap that addStrength checks, so leftover time is saved only
     * while strength is below the cap.
     */
    override fun onDestroy() {
        super.onDestroy()
        ringView?.cancelCountDown()

        if (SpDice.getDiceTime() < 10) {
            SpDice.saveLeftTime()
        }
    }

    /**
     * The countdown is frozen while the activity is in the background and picks up again in
     * onResume.
     */
    override fun onPause() {
        super.onPause()
        if (ringView != null) {
            ringView!!.pauseCountDown()
        }
    }

    override fun onResume() {
        super.onResume()
        if (ringView != null) {
            ringView!!.resumeCountDown()
        }
    }

    /**
     * An empty reply or one that does not parse is ignored without a message, leaving the bottom
     * view as it was; the refresh button calls this again.
     */
    private fun initRankingData() {
        val args = StringUtil.append("uid=", SpUser.getUserInfo().userId)
        HttpUtil.asyncPost("http://api.app-host.example/promisus/kx/ranking/get_ranking_list", args
        ) { result ->
            if (TextUtils.isEmpty(result)) {
                return@asyncPost
            }
            val bean: RankingBean =
                GsonUtils.fromJson(result, RankingBean::class.java) ?: return@asyncPost

            bottomView?.setRankData(bean.data.ranking_list)
            bottomView?.setCompleteCount(bean.data.num)
        }
    }

    /**
     * A failure here closes the screen, because without the prize list the ring has nothing to
     * draw and dice cannot roll.
     */
    fun initDiceData() {
        val args = StringUtil.append("uid=", SpUser.getUserInfo().userId)
        HttpUtil.asyncPost("http://api.app-host.example/promisus/kx/dice/get_prods", args
        ) { result ->
            hideLoading()
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showToast("亲亲~网络异常，请重试哦~")
                finish()
                return@asyncPost
            }

            KLog.e(result)
            val bean: DiceProdBean? =
                GsonUtils.fromJson(result, DiceProdBean::class.java)

            if (bean?.data == null) {
                ToastUtil.showToast("亲亲~网络异常，请重试哦~")
                finish()
                return@asyncPost
            }

            val prodsList: MutableList<PrizeInfoDto> =
                ArrayList()
            // Each server product becomes one ring cell in list order; dice and StrengthResponse
            // index this list by cell, so it is expected to hold at least 18 entries.
            for (info in bean.data.list) {
                val dto = PrizeInfoDto()
                dto.id = info.id
                dto.sort = info.id
                // For example, a product named Coin with num 50 shows as Coin*50, and num is also
                // stored as doubling, the amount later passed to the reward.
                dto.prizeName = StringUtil.append(info.name, "*", info.num)
                dto.objectType = info.type
                dto.imageUrl = info.img
                dto.doubling = info.num
                dto.objectValue = ""

                prodsList.add(dto)
            }

            val wheelDto = LuckyWheelDto()
            wheelDto.list = prodsList
            wheelDto.advertTimes = 700
            wheelDto.lotteryDrawTimes = 600
            wheelDto.completeNum = 1
            val zhuanPanConf: LuckyWheelDto.LuckyWheelConfig =
                LuckyWheelDto.LuckyWheelConfig()
            zhuanPanConf.videoCount = 10
            zhuanPanConf.rule = "rule"
            zhuanPanConf.videoLimitCount = 100
            wheelDto.zhuanPanConf = zhuanPanConf

            val conf =
                ColorGridConfReq()
            // maxValue 10 and cost 6 match the cap checked in addStrength and onDestroy and the
            // minimum checked in dice.
            conf.maxValue = 10
            conf.timeInterval = 10
            conf.rewardUrl = bean.data.rewardUrl
            conf.cost = 6
            wheelDto.colorGridConf = conf
            val colorGrid =
                GameCalculateLogColorGrid()
            // Starting from the saved step lets the ring resume where the last roll left the
            // player.
            colorGrid.currentSort = SpUser.getStep()
            wheelDto.gameCalculateLogColorGrid = colorGrid

            luckyWheelDto = wheelDto
            ringView!!.setData(luckyWheelDto)
            bottomView!!.setCompleteCount(luckyWheelDto!!.completeNum)
            bottomView!!.setRewardPoolPrize(luckyWheelDto!!.colorGridConf.rewardUrl)
        }
    }


    /**
     * At 10 or more strength a toast says it is full; below that a rewarded video is offered.
     */
    fun addStrength() {
        if (SpDice.getDiceTime() >= 10) {
            showToast("亲，您的体力值满满了哦", Toast.LENGTH_SHORT)
        } else {
            watchVideoAddStrength()
        }
    }

    /**
     * onReward adds 5 strength and redraws the ring; nothing is shown if AdManage.getInstance
     * returns null.
     */
    fun watchVideoAddStrength() {
        val adManage = AdManage.getInstance()
        adManage?.showRewardVideoAd(this, object : RewardVideoAdCallBackImpls() {
            override fun onReward() {
                showToast("恭喜您，体力值+5")
                SpDice.addDiceTime(5)
                ringView!!.updateView(luckyWheelDto)
            }
        })
    }

    /**
     * Returns without rolling until the prize data has loaded.
     */
    fun dice() {
        val list: List<PrizeInfoDto> = (luckyWheelDto ?: return).list

        // At least 6 strength is needed to roll; below that a toast is shown when ads are off, and
        // otherwise a dialog offers a video.
        if (SpDice.getDiceTime() >= 6) {
            var randomNum: Int

            // re-roll until the target cell of the 18-cell ring is not a blocked one
            do {
                randomNum = Random().nextInt(6) + 1

                // The target is the current cell plus the roll, wrapped to 1..18. Step 16 with a
                // roll of 5 gives 21, which wraps to 3 and checks list[2]; step 13 with a roll of
                // 5 gives 18, which is not wrapped.
                var index: Int = SpUser.getStep() % 18 + randomNum
                if (index > 18) {
                    index %= 18
                }

                if (index < 1) {
                    index = 1
                }

                // A cell whose objectType is -1 is blocked, so the loop draws a new number until
                // the target cell is not blocked.
                if (list[index - 1].objectType != -1) {
                    break
                }
            } while (true)

            // The step is saved before the animation, so the lap check and the fallback in
            // StrengthResponse both see the new total.
            val totalStep = SpUser.addStep(randomNum)
            val bean = GameGiftDto()
            bean.randomNum = randomNum
            // a full lap of the ring has been completed
            if (totalStep / 18 > (totalStep - randomNum) / 18) {
                if (ringView != null) {
                    // A lap counts when the step crosses a multiple of 18: a total of 20 after a
                    // roll of 4 gives 20/18 = 1 against 16/18 = 0. The report and the daily task
                    // event are posted one second later through the ring view.
                    ringView!!.postDelayed({
                        reportPass()
                        EventBusHelper.post(DailyTaskEvent(TaskType.DailyRectangularRingDice))
                    }, 1000)
                }
            }
            if (ringView == null) {
                return
            }
            // Strength is not spent here; it is taken only when the ring view calls back on
            // StrengthResponse after the move.
            ringView!!.move(bean.randomNum, StrengthResponse())
        } else if (!AdConfig.OPEN_AD) {
            ToastUtil.showToast("当前体力不够，一会再来哦~")
        } else {
            val dialog: CommonDialog = CommonDialog()
                .setTipsText("温馨提示")
                .setContentText("当前体力值不足，观看创意视频可增加5体力值\n点击体力值边上+号按钮也可增加体力值")
                .setPositiveText("观看创意视频")
                .setNegativeText("知道了")
                .setNegativeBg(R.mipmap.bt_hui_s)
                .setOnPositiveClickListener(object : CommonDialog.OnPositiveClickListener {
                    override fun onClick() {
                        watchVideoAddStrength()
                    }
                })
            DialogHelper.show(dialog, this)
        }
    }


    /**
     * Reports one lap completion for the user, then shows the returned ranking and count; it also
     * hides the loading spinner.
     */
    private fun reportPass() {
        val args = StringUtil.append("uid=", SpUser.getUserInfo().userId)
        HttpUtil.asyncPost("http://api.app-host.example/promisus/kx/ranking/add_complete", args
        ) { result ->
            hideLoading()
            if (TextUtils.isEmpty(result)) {
                return@asyncPost
            }

            KLog.e(result)
            val bean: RankingBean =
                GsonUtils.fromJson(result, RankingBean::class.java) ?: return@asyncPost

            bottomView?.setRankData(bean.data.ranking_list)
            bottomView?.setCompleteCount(bean.data.num)
        }
    }

    /**
     * Passes ring view events to the activity; noStrength makes the same ad-or-toast choice that
     * dice makes when strength is short.
     */
    inner class DiceCallback : DiceRectangularRingView.Callback {
        override fun noStrength() {

            if (!AdConfig.OPEN_AD) {
                ToastUtil.showToast("当前体力不够，一会再来哦~")
                return
            }

            val dialog: CommonDialog = CommonDialog()
                .setTipsText("温馨提示")
                .setContentText("当前体力值不足，观看创意视频可增加5体力值\n点击体力值边上+号按钮也可增加体力值")
                .setPositiveText("观看创意视频")
                .setNegativeText("知道了")
                .setNegativeBg(R.mipmap.bt_hui_s)
                .setOnPositiveClickListener(object : CommonDialog.OnPositiveClickListener {
                    override fun onClick() {
                        watchVideoAddStrength()
                    }
                })
            DialogHelper.show(dialog, this@RectangularRingDiceActivity)
        }

        override fun onAddStrengthClick() {
            addStrength()
        }

        /**
         * Each finished countdown adds one strength point and redraws the counter.
         */
        override fun endCountDown() {
            SpDice.addDiceTime(1)
            ringView!!.updateView(luckyWheelDto)
        }

        override fun dice() {
            this@RectangularRingDiceActivity.dice()
        }
    }

    inner class BottomViewCallback : NineColorBottomView.Callback {
        override fun onRuleClick() {
            DialogHelper.show(
                CommonDialog()
                    .setTipsText("温馨提示")
                    .setContentText("进入通关次数排行榜可以瓜分奖池的丰厚奖品，奖池商品不定期进行更新，排行榜每半小时进行刷新，每日凌晨0: 00分重置当前排行榜，冲上排行榜吧~")
                    .setPositiveText("知道了")
                    .setNegativeText("取消")
                    .setNegativeBg(R.mipmap.bt_hui_s),
                this@RectangularRingDiceActivity
            )
        }

        override fun onRefreshClick() {
            initRankingData()
        }

    }

    /**
     * Runs when the ring finishes moving, so strength is spent and the prize granted only after
     * the animation.
     */
    inner class StrengthResponse : ResponseInterface {
        override fun onSuccessResponse(landingCell: Any?) {
            if (luckyWheelDto == null) {
                return
            }

            SpDice.consumeDiceTime()
            ringView!!.updateView(luckyWheelDto)

            var cellIndex: Int
            try {
                // as binds tighter than %, so the landing cell is cast to Int first; a null or
                // non-Int value throws and falls through to the catch.
                cellIndex = landingCell as Int % 18
            } catch (e: Exception) {
                e.printStackTrace()
                // The fallback uses the saved total step as a 0-based index: step 16 plus a roll
                // of 4 gives 20, and (20 - 1) % 18 = 1, the same list[1] that dice checked for
                // target 2.
                cellIndex = (SpUser.getStep() - 1) % 18
            }

            val prize: PrizeInfoDto = luckyWheelDto!!.list[cellIndex]
            // objectType is mapped to a reward type, and doubling (the product num) is the amount.
            val bean = RewardNormalBean(
                RewardHelper.getRewardType(prize.objectType), prize.doubling
            )
            RewardHelper.reward(bean, this@RectangularRingDiceActivity, this@RectangularRingDiceActivity)
        }

        override fun onErrorResponse(responseBean: ResponseBean) {}
    }
}
