/*
 * Runs a lucky prize wheel screen: it loads the prize list from a server, spins the wheel when the
 * user draws, and grants the prize once the spin animation finishes. initData fills mList, and the
 * wheel view receives that same list, so an index into mList names the same slot on the wheel.
 * Each draw uses up one stored draw count, and watching a reward video adds one back when ads are
 * enabled. The isDrawing flag is set when a spin starts and cleared in drawEnd, so only one draw
 * can run at a time.
 */
package com.lanrotro.treasuremodule.core.turntable

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import com.lanrotro.basicmodule.advertisement.AdManage
import com.lanrotro.basicmodule.base.BaseActivity
import com.lanrotro.basicmodule.db.luck_draw.SpLuckDraw
import com.lanrotro.basicmodule.db.user.SpUser
import com.lanrotro.basicmodule.entity.RewardNormalBean
import com.lanrotro.basicmodule.enums.TaskType
import com.lanrotro.basicmodule.event.DailyTaskEvent
import com.lanrotro.basicmodule.event.EventBusHelper
import com.lanrotro.basicmodule.happy_call.reward.RewardHelper
import com.lanrotro.basicmodule.router.RouterHelper
import com.lanrotro.basicmodule.router.RouterPaths
import com.lanrotro.basicmodule.utils.FastClickUtil
import com.lanrotro.basicmodule.utils.GsonUtils
import com.lanrotro.basicmodule.utils.ToastUtil
import com.lanrotro.basicmodule.utils.statusbar.StatusBarHelper
import com.lanrotro.basicmodule.widgets.dialog.DialogHelper
import com.lanrotro.basicmodule.widgets.dialog.common.CommonDialog
import com.lanrotro.log.KLog
import com.lanrotro.treasuremodule.R
import com.lanrotro.treasuremodule.model.PrizeInfoDto
import com.lanrotro.treasuremodule.model.TurntableProdBean
import com.lanrotro.treasuremodule.util.HttpUtil
import com.lanrotro.treasuremodule.util.StringUtil
import com.lanrotro.treasuremodule.widget.TitleNavigationbar
import com.lanrotro.treasuremodule.widget.TurntablePanelView
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls
import com.sw.basiclib.advertisement.config.AdConfig
import kotlinx.android.synthetic.main.activity_turntable.*
import java.util.Random

/**
 * 幸运大转盘
 */
class TurntableActivity : BaseActivity() {
    /**
     * Prizes in the order the server returned them; initData rebuilds it, luckDraw picks a winning
     * index from it, and drawEnd reads the prize at the wheel's rewardPosition from it.
     */
    var mList: MutableList<PrizeInfoDto> = ArrayList<PrizeInfoDto>()

    override fun getLayout(): Int {
        return R.layout.activity_turntable
    }

    override fun initSuperData() {
    }

    override fun initData() {
        // The request body is a form-style uid parameter built from the stored user id.
        val params = StringUtil.append("uid=", SpUser.getUserInfo().userId)
        showLoading()
        // The loading indicator shown just before this call is hidden as the first step of the
        // response callback.
        HttpUtil.asyncPost("http://miniapp.turntable.example/promisus/kx/turntable/get_prods", params) { json ->
            hideLoading()
            var newJson = json
            // An empty or null response body is replaced with the built-in default prize JSON, so
            // the wheel still gets prizes without a reply.
            if (TextUtils.isEmpty(json)) {
                newJson =
                    "{\"code\":1,\"data\":{\"times\":2,\"prods\":[{\"id\":1,\"create_date\":\"2021-07-26 01:06:52\",\"modify_date\":\"2021-07-26 01:06:54\",\"name\":\"哥斯拉\",\"img\":\"http://www.turntable.example/kxzh/static/promisus/img/turntable/90ac6f26cd6e4ecca85e3cc473744e79.png\",\"num\":1,\"type\":-1,\"rate\":0,\"status\":1},{\"id\":2,\"create_date\":\"2021-07-26 01:08:12\",\"modify_date\":\"2021-07-26 01:08:14\",\"name\":\"随机卡\",\"img\":\"http://www.turntable.example/kxzh/static/promisus/img/turntable/4fd4d70ebe484f07a588d9834b7bfe20.png\",\"num\":2,\"type\":8,\"rate\":2,\"status\":1},{\"id\":3,\"create_date\":\"2021-07-26 01:09:31\",\"modify_date\":\"2021-07-26 01:09:33\",\"name\":\"豪华召唤\",\"img\":\"http://www.turntable.example/kxzh/static/promisus/img/turntable/2eb2403cebfa40c4a864716d5cd58a6c.png\",\"num\":1,\"type\":35,\"rate\":1,\"status\":1},{\"id\":4,\"create_date\":\"2021-07-26 01:10:10\",\"modify_date\":\"2021-07-26 01:10:12\",\"name\":\"普通召唤\",\"img\":\"http://www.turntable.example/kxzh/static/promisus/img/turntable/5a407575b8294329a316e01af5a7553f.png\",\"num\":1,\"type\":34,\"rate\":1,\"status\":1},{\"id\":5,\"create_date\":\"2021-07-26 01:11:09\",\"modify_date\":\"2021-07-26 01:11:11\",\"name\":\"幸运值\",\"img\":\"http://www.turntable.example/kxzh/static/promisus/img/turntable/a7416b4cccad451ba792e6f1e295a9c6.png\",\"num\":1,\"type\":33,\"rate\":1,\"status\":1},{\"id\":6,\"create_date\":\"2021-07-26 01:11:44\",\"modify_date\":\"2021-07-26 01:11:46\",\"name\":\"炫彩卡\",\"img\":\"http://www.turntable.example/kxzh/static/promisus/img/turntable/7fc37186f3c2d8e4e4180e02643fe8e5.png\",\"num\":1,\"type\":0,\"rate\":1,\"status\":1},{\"id\":7,\"create_date\":\"2021-07-26 01:12:21\",\"modify_date\":\"2021-07-26 01:12:23\",\"name\":\"幸运值\",\"img\":\"http://www.turntable.example/kxzh/static/promisus/img/turntable/a7416b4cccad451ba792e6f1e295a9c6.png\",\"num\":2,\"type\":33,\"rate\":2,\"status\":1},{\"id\":8,\"create_date\":\"2021-07-26 01:13:16\",\"modify_date\":\"2021-07-26 01:13:19\",\"name\":\"普通召唤\",\"img\":\"http://www.turntable.example/kxzh/static/promisus/img/turntable/5a407575b8294329a316e01af5a7553f.png\",\"num\":1,\"type\":34,\"rate\":2,\"status\":1}]}}"
            }
            // This logs the raw response rather than newJson, so an empty reply shows up as empty
            // in the log.
            KLog.e(json)
            var bean = GsonUtils.fromJson<TurntableProdBean?>(
                newJson!!,
                TurntableProdBean::class.java
            )
            val code = bean?.code
            // The default JSON is parsed again when parsing failed, data is missing or code is
            // anything but 1, so bean is non-null past this block.
            if (bean?.data == null || code == null || code != 1) {
                // 解析失败时使用默认数据
                bean = GsonUtils.fromJson<TurntableProdBean?>(
                    "{\"code\":1,\"data\":{\"times\":2,\"prods\":[{\"id\":1,\"create_date\":\"2021-07-26 01:06:52\",\"modify_date\":\"2021-07-26 01:06:54\",\"name\":\"哥斯拉\",\"img\":\"http://www.turntable.example/kxzh/static/promisus/img/turntable/90ac6f26cd6e4ecca85e3cc473744e79.png\",\"num\":1,\"type\":-1,\"rate\":0,\"status\":1},{\"id\":2,\"create_date\":\"2021-07-26 01:08:12\",\"modify_date\":\"2021-07-26 01:08:14\",\"name\":\"随机卡\",\"img\":\"http://www.turntable.example/kxzh/static/promisus/img/turntable/4fd4d70ebe484f07a588d9834b7bfe20.png\",\"num\":2,\"type\":8,\"rate\":2,\"status\":1},{\"id\":3,\"create_date\":\"2021-07-26 01:09:31\",\"modify_date\":\"2021-07-26 01:09:33\",\"name\":\"豪华召唤\",\"img\":\"http://www.turntable.example/kxzh/static/promisus/img/turntable/2eb2403cebfa40c4a864716d5cd58a6c.png\",\"num\":1,\"type\":35,\"rate\":1,\"status\":1},{\"id\":4,\"create_date\":\"2021-07-26 01:10:10\",\"modify_date\":\"2021-07-26 01:10:12\",\"name\":\"普通召唤\",\"img\":\"http://www.turntable.example/kxzh/static/promisus/img/turntable/5a407575b8294329a316e01af5a7553f.png\",\"num\":1,\"type\":34,\"rate\":1,\"status\":1},{\"id\":5,\"create_date\":\"2021-07-26 01:11:09\",\"modify_date\":\"2021-07-26 01:11:11\",\"name\":\"幸运值\",\"img\":\"http://www.turntable.example/kxzh/static/promisus/img/turntable/a7416b4cccad451ba792e6f1e295a9c6.png\",\"num\":1,\"type\":33,\"rate\":1,\"status\":1},{\"id\":6,\"create_date\":\"2021-07-26 01:11:44\",\"modify_date\":\"2021-07-26 01:11:46\",\"name\":\"炫彩卡\",\"img\":\"http://www.turntable.example/kxzh/static/promisus/img/turntable/7fc37186f3c2d8e4e4180e02643fe8e5.png\",\"num\":1,\"type\":0,\"rate\":1,\"status\":1},{\"id\":7,\"create_date\":\"2021-07-26 01:12:21\",\"modify_date\":\"2021-07-26 01:12:23\",\"name\":\"幸运值\",\"img\":\"http://www.turntable.example/kxzh/static/promisus/img/turntable/a7416b4cccad451ba792e6f1e295a9c6.png\",\"num\":2,\"type\":33,\"rate\":2,\"status\":1},{\"id\":8,\"create_date\":\"2021-07-26 01:13:16\",\"modify_date\":\"2021-07-26 01:13:19\",\"name\":\"普通召唤\",\"img\":\"http://www.turntable.example/kxzh/static/promisus/img/turntable/5a407575b8294329a316e01af5a7553f.png\",\"num\":1,\"type\":34,\"rate\":2,\"status\":1}]}}",
                    TurntableProdBean::class.java
                )
            }
            // Clearing first keeps indices aligned with the wheel when the prize list is fetched
            // again from luckDraw.
            mList.clear()
            for (prod in bean!!.data.prods) {
                val prizeInfoDto = PrizeInfoDto()
                prizeInfoDto.doubling = 1 // 默认倍数 1
                // The server's rate is stored as objectType, and luckDraw never picks a prize
                // whose value is 0 or less; in the default data only the first prize has rate 0.
                prizeInfoDto.objectType = prod.rate
                prizeInfoDto.objectValue = prod.id.toString()
                // The display name is built from the product name, a "*" and the quantity.
                prizeInfoDto.prizeName = StringUtil.append(prod.name, "*", prod.num)
                prizeInfoDto.imageUrl = prod.img
                prizeInfoDto.id = prod.id
                prizeInfoDto.sort = prod.id
                prizeInfoDto.type = prod.type
                prizeInfoDto.num = prod.num
                mList.add(prizeInfoDto)
            }
            // The wheel receives the same list object, so its slot positions match mList indices.
            v_turntable_panel.initData(mList)
        }
    }

    /**
     * Set to true once a spin starts and reset at the start of drawEnd, after the spin animation
     * ends; luckDraw returns at once while it is true.
     */
    private var isDrawing = false//防重复提交标识

    override fun initView() {
        StatusBarHelper.initGradientStatusBar(
            this,
            title_bar
        )
        // Shows the stored draw count as soon as the screen is built.
        updateView()

        // With ads off there is no way to earn extra draws, so the add-time button is hidden but
        // keeps its space in the layout.
        if (!AdConfig.OPEN_AD) {
            tv_add_time.visibility = View.INVISIBLE //隐藏看激励视频添加次数的入口
        }

    }

    /**
     * 更新视图
     */
    fun updateView() {
        // Safe call, because the view may be gone when an ad reward arrives late.
        tv_time?.text = SpLuckDraw.getLuckDrawTimes().toString()
    }

    override fun initListener() {
        // Both the draw button and the add-time button send their clicks to the same
        // TurntableListener instance.
        val listener = TurntableListener(this)
        tv_luck_draw.setOnClickListener(listener)
        tv_add_time.setOnClickListener(listener)
        title_bar?.setListener(object : TitleNavigationbar.Listener {
            override fun onBack() {
                finish()
            }

            // The right-hand title action opens the rules page in the in-app H5 screen through the
            // router.
            override fun onRight() {
                //规则
                RouterHelper.build(RouterPaths.H5_PATH)
                    .withString(
                        "url",
                        "http://www.rules.example/static/html/turntable_rule.html"
                    )
                    .navigation()
            }


        })

        //转盘回调
        v_turntable_panel.setCallback(object : TurntablePanelView.PointerCallback {
            // Called by the wheel when the user starts it; the fast-click check keyed on the
            // wheel's view id drops repeated taps before luckDraw runs.
            override fun startPointer() {
                //防重复点击
                if (FastClickUtil.isFastClick(v_turntable_panel.id)) {
                    return
                }

                luckDraw()
            }
        })

        v_turntable_panel.setDrawAnimationCallback(object : TurntablePanelView.AnimListener {
            override fun onAnimationStart(animation: Animation) {}
            // Prizes are granted only after the spin animation ends, not when the result is
            // chosen.
            override fun onAnimationEnd(animation: Animation) {
                drawEnd()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Lets the wheel view release its own resources; the safe call covers a view that is
        // already null.
        v_turntable_panel?.onDestroy()
    }

    override fun initResponseListener() {
    }

    /**
     * 抽奖结束，发放奖励
     */
    fun drawEnd() {
        // The flag is reset before the empty-list check, so a later draw is never blocked even if
        // no prize is granted.
        isDrawing = false
        if (mList.size < 1) {
            return
        }
        // Each finished draw is reported as progress on the daily lucky-draw task.
        EventBusHelper.post(DailyTaskEvent(TaskType.DailyLuckDraw))
        // rewardPosition is used directly as an index into mList, so it must be a valid slot when
        // the animation ends.
        val prize = mList[v_turntable_panel.rewardPosition] //奖品对象

        // The prize's type is mapped to a reward type and granted with the prize quantity; the
        // completion callback is empty.
        RewardHelper.reward(
            RewardNormalBean(
                RewardHelper.getRewardType(prize.type),
                prize.num
            ), this, this,
            { })
    }

    /**
     * 参与抽奖
     */
    fun luckDraw() {
        //防重复提交
        if (isDrawing) {
            return
        }
        // With no draws left there are two outcomes: if ads are off, a toast says to come back
        // tomorrow; if ads are on, a dialog offers a reward video, and confirming it calls
        // addDrawTime.
        if (SpLuckDraw.getLuckDrawTimes() < 1) {
            if (!AdConfig.OPEN_AD) {
                ToastUtil.showToast("次数没了，明天再来呦~")
                return
            }
            DialogHelper.show(
                CommonDialog()
                    .setTipsText("温馨提示")
                    .setContentText("当前次数不足，观看创意视频可增加次数\n点击页面增加次数按钮也可增加体力值")
                    .setPositiveText("观看创意视频")
                    .setNegativeText("知道了")
                    .setNegativeBg(R.mipmap.bt_hui_s)
                    .setOnPositiveClickListener(object : CommonDialog.OnPositiveClickListener {
                        override fun onClick() {
                            addDrawTime()
                        }
                    }),
                this
            )
            return
        }

        // If the prize list never loaded, it is fetched again and the draw is dropped without
        // using up a draw count.
        if (mList.size <= 0) {
            initData() //重新获取奖品
            return
        }
        // The draw count is used up and the counter refreshed before the wheel moves, so the shown
        // value is already lower during the spin.
        SpLuckDraw.consumeLuckDraw()
        updateView()

        v_turntable_panel.rewardPosition = -1 //设置未到达奖品位
        v_turntable_panel.startTurntable(360, true) //开始转动

        // Setting the flag after starting the spin still comes before setResult, so a second tap
        // sees it.
        isDrawing = true
        // 随机选出中奖位置，跳过 objectType <= 0 的奖品
        var position: Int
        // Indices are drawn uniformly until one with objectType above 0 comes up; with the default
        // data, 7 of the 8 slots qualify, each with a 1/7 chance, whatever their rate value.
        do {
            position = Random().nextInt(mList.size)
        } while (mList[position].objectType <= 0)

        //抽奖结果回调
        v_turntable_panel.setResult(position)
    }

    /**
     * 观看激励视频增加抽奖次数
     */
    fun addDrawTime() {
        // If the ad manager instance is null, no ad is shown and the count stays unchanged.
        AdManage.getInstance()?.showRewardVideoAd(this, object : RewardVideoAdCallBackImpls() {
            // Only a finished reward grants the extra draw, and the counter is refreshed right
            // away.
            override fun onReward() {
                showToast("恭喜您，次数+1")
                SpLuckDraw.addLuckDrawTimes()
                updateView()
            }
        })

    }

    companion object {

        @JvmStatic
        fun start(context: Context) {
            // Explicit intent with no extras; the screen loads everything it needs in initData.
            val starter = Intent(context, TurntableActivity::class.java)
            context.startActivity(starter)
        }
    }
}
