/*
 * Runs a lucky-draw turntable screen. initData fetches the prize list, maps each entry into mList
 * and hands that list to the panel view. A draw goes through luckDraw: it checks the spin guard,
 * then the stored draw count, then the loaded prizes. It then spends one draw, starts the panel
 * spinning and picks a random index for the panel to stop on. When the panel animation ends,
 * drawEnd reads the panel's rewardPosition back from mList and grants that prize. When no draws
 * are left, a rewarded video ad adds one through addDrawTime.
 */
package com.lanrotro.treasuremodule.core.turntable

import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.widget.TextView

import com.lanrotro.basicmodule.advertisement.AdManage
import com.lanrotro.basicmodule.base.BaseActivity
import com.lanrotro.basicmodule.base.BaseFragment
import com.lanrotro.basicmodule.db.luck_draw.SpLuckDraw
import com.lanrotro.basicmodule.db.user.SpUser
import com.lanrotro.basicmodule.entity.RewardNormalBean
import com.lanrotro.basicmodule.enums.TaskType
import com.lanrotro.basicmodule.event.DailyTaskEvent
import com.lanrotro.basicmodule.event.EventBusHelper
import com.lanrotro.basicmodule.happy_call.reward.RewardHelper
import com.lanrotro.basicmodule.listener.OnFastClickListener
import com.lanrotro.basicmodule.router.RouterHelper
import com.lanrotro.basicmodule.router.RouterPaths
import com.lanrotro.basicmodule.utils.FastClickUtil
import com.lanrotro.basicmodule.utils.GsonUtils
import com.lanrotro.basicmodule.utils.ToastUtil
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

import java.util.Random

/**
 * 功能：幸运大转盘
 */
class TurntableFragment : BaseFragment() {

    /**
     * Prizes in the same order the panel displays them, so a panel position is also an index into
     * this list; it is rebuilt from scratch on every initData response.
     */
    var mList: MutableList<PrizeInfoDto> = mutableListOf()

    /**
     * Set to true in luckDraw once a spin starts and cleared only in drawEnd, so a second tap
     * during the animation is ignored.
     */
    private var isDrawing = false       //是否在抽奖(转盘动画中)

    override fun getLayout(): Int = R.layout.fragment_turntable

    override fun initView() {
        // The back arrow is hidden, and onBack in initListener is empty as well.
        view!!.findViewById<TitleNavigationbar>(R.id.title_bar).ivBack.visibility = View.GONE

        updateView()

        // With ads off, the add-time button is hidden but keeps its layout space (INVISIBLE, not
        // GONE); luckDraw also never reaches addDrawTime in that mode.
        if (!AdConfig.OPEN_AD) {
            view!!.findViewById<TextView>(R.id.tv_add_time).visibility = View.INVISIBLE
        }
    }

    override fun initSuperData() {

    }

    fun updateView() {
        // Shows the remaining draw count stored in SpLuckDraw; called again after a draw is spent
        // and after an ad reward.
        view!!.findViewById<TextView>(R.id.tv_time)?.text = SpLuckDraw.getLuckDrawTimes().toString()
    }

    override fun initData() {
        val subUrl = "promisus/kx/turntable/get_prods"
        val params = StringUtil.append("uid=", SpUser.getUserInfo().userId)
        // The loading indicator is hidden first thing in the callback, whatever the response
        // holds.
        showLoading()
        HttpUtil.asyncPost("http://miniapp.app.example/${subUrl}", params) { strJson ->
            hideLoading()
            var result:String? = strJson
            // An empty response is replaced by a built-in JSON with the same shape: code 1, a
            // times field and eight prods.
            if(TextUtils.isEmpty(result)){
                result = "{\"code\":1,\"data\":{\"times\":2,\"prods\":[{\"id\":1,\"create_date\":\"2021-07-26 01:06:52\",\"modify_date\":\"2021-07-26 01:06:54\",\"name\":\"哥斯拉\",\"img\":\"http://www.app.example/kxzh/static/promisus/img/turntable/90ac6f26cd6e4ecca85e3cc473744e79.png\",\"num\":1,\"type\":-1,\"rate\":0,\"status\":1},{\"id\":2,\"create_date\":\"2021-07-26 01:08:12\",\"modify_date\":\"2021-07-26 01:08:14\",\"name\":\"随机卡\",\"img\":\"http://www.app.example/kxzh/static/promisus/img/turntable/4fd4d70ebe484f07a588d9834b7bfe20.png\",\"num\":2,\"type\":8,\"rate\":2,\"status\":1},{\"id\":3,\"create_date\":\"2021-07-26 01:09:31\",\"modify_date\":\"2021-07-26 01:09:33\",\"name\":\"豪华召唤\",\"img\":\"http://www.app.example/kxzh/static/promisus/img/turntable/2eb2403cebfa40c4a864716d5cd58a6c.png\",\"num\":1,\"type\":35,\"rate\":1,\"status\":1},{\"id\":4,\"create_date\":\"2021-07-26 01:10:10\",\"modify_date\":\"2021-07-26 01:10:12\",\"name\":\"普通召唤\",\"img\":\"http://www.app.example/kxzh/static/promisus/img/turntable/5a407575b8294329a316e01af5a7553f.png\",\"num\":1,\"type\":34,\"rate\":1,\"status\":1},{\"id\":5,\"create_date\":\"2021-07-26 01:11:09\",\"modify_date\":\"2021-07-26 01:11:11\",\"name\":\"幸运值\",\"img\":\"http://www.app.example/kxzh/static/promisus/img/turntable/a7416b4cccad451ba792e6f1e295a9c6.png\",\"num\":1,\"type\":33,\"rate\":1,\"status\":1},{\"id\":6,\"create_date\":\"2021-07-26 01:11:44\",\"modify_date\":\"2021-07-26 01:11:46\",\"name\":\"炫彩卡\",\"img\":\"http://www.app.example/kxzh/static/promisus/img/turntable/7fc37186f3c2d8e4e4180e02643fe8e5.png\",\"num\":1,\"type\":0,\"rate\":1,\"status\":1},{\"id\":7,\"create_date\":\"2021-07-26 01:12:21\",\"modify_date\":\"2021-07-26 01:12:23\",\"name\":\"幸运值\",\"img\":\"http://www.app.example/kxzh/static/promisus/img/turntable/a7416b4cccad451ba792e6f1e295a9c6.png\",\"num\":2,\"type\":33,\"rate\":2,\"status\":1},{\"id\":8,\"create_date\":\"2021-07-26 01:13:16\",\"modify_date\":\"2021-07-26 01:13:19\",\"name\":\"普通召唤\",\"img\":\"http://www.app.example/kxzh/static/promisus/img/turntable/5a407575b8294329a316e01af5a7553f.png\",\"num\":1,\"type\":34,\"rate\":2,\"status\":1}]}}"
            }
            KLog.e(result)
            // The built-in text is known to be non-empty, so the non-null assertion holds on both
            // paths.
            var bean = GsonUtils.fromJson(result!!, TurntableProdBean::class.java)
            mList.clear()
            // A failed parse, missing data or any code other than 1 also falls back to the
            // built-in list, so the loop below always has prods to map; the times field is never
            // read here.
            if(bean?.data==null || bean.code !=1){
                var result = "{\"code\":1,\"data\":{\"times\":2,\"prods\":[{\"id\":1,\"create_date\":\"2021-07-26 01:06:52\",\"modify_date\":\"2021-07-26 01:06:54\",\"name\":\"哥斯拉\",\"img\":\"http://www.app.example/kxzh/static/promisus/img/turntable/90ac6f26cd6e4ecca85e3cc473744e79.png\",\"num\":1,\"type\":-1,\"rate\":0,\"status\":1},{\"id\":2,\"create_date\":\"2021-07-26 01:08:12\",\"modify_date\":\"2021-07-26 01:08:14\",\"name\":\"随机卡\",\"img\":\"http://www.app.example/kxzh/static/promisus/img/turntable/4fd4d70ebe484f07a588d9834b7bfe20.png\",\"num\":2,\"type\":8,\"rate\":2,\"status\":1},{\"id\":3,\"create_date\":\"2021-07-26 01:09:31\",\"modify_date\":\"2021-07-26 01:09:33\",\"name\":\"豪华召唤\",\"img\":\"http://www.app.example/kxzh/static/promisus/img/turntable/2eb2403cebfa40c4a864716d5cd58a6c.png\",\"num\":1,\"type\":35,\"rate\":1,\"status\":1},{\"id\":4,\"create_date\":\"2021-07-26 01:10:10\",\"modify_date\":\"2021-07-26 01:10:12\",\"name\":\"普通召唤\",\"img\":\"http://www.app.example/kxzh/static/promisus/img/turntable/5a407575b8294329a316e01af5a7553f.png\",\"num\":1,\"type\":34,\"rate\":1,\"status\":1},{\"id\":5,\"create_date\":\"2021-07-26 01:11:09\",\"modify_date\":\"2021-07-26 01:11:11\",\"name\":\"幸运值\",\"img\":\"http://www.app.example/kxzh/static/promisus/img/turntable/a7416b4cccad451ba792e6f1e295a9c6.png\",\"num\":1,\"type\":33,\"rate\":1,\"status\":1},{\"id\":6,\"create_date\":\"2021-07-26 01:11:44\",\"modify_date\":\"2021-07-26 01:11:46\",\"name\":\"炫彩卡\",\"img\":\"http://www.app.example/kxzh/static/promisus/img/turntable/7fc37186f3c2d8e4e4180e02643fe8e5.png\",\"num\":1,\"type\":0,\"rate\":1,\"status\":1},{\"id\":7,\"create_date\":\"2021-07-26 01:12:21\",\"modify_date\":\"2021-07-26 01:12:23\",\"name\":\"幸运值\",\"img\":\"http://www.app.example/kxzh/static/promisus/img/turntable/a7416b4cccad451ba792e6f1e295a9c6.png\",\"num\":2,\"type\":33,\"rate\":2,\"status\":1},{\"id\":8,\"create_date\":\"2021-07-26 01:13:16\",\"modify_date\":\"2021-07-26 01:13:19\",\"name\":\"普通召唤\",\"img\":\"http://www.app.example/kxzh/static/promisus/img/turntable/5a407575b8294329a316e01af5a7553f.png\",\"num\":1,\"type\":34,\"rate\":2,\"status\":1}]}}"
                bean = GsonUtils.fromJson(result, TurntableProdBean::class.java)
            }
            for( item in bean?.data!!.prods){
                val prizeInfoDto = PrizeInfoDto().apply {
                    doubling = 1    //todo 不知道是哪里的用来做什么。。。
                    // rate becomes objectType, which luckDraw uses to decide which slots may win;
                    // a rate of 0 or below is never drawn.
                    objectType = item.rate
                    objectValue = item.id.toString()
                    prizeName = StringUtil.append(item.name,"*",item.num)
                    imageUrl = item.img
                    id = item.id    //todo 不知道是哪里的用来做什么。。。
                    // id also fills objectValue and sort, so the server's id order doubles as the
                    // sort key.
                    sort = item.id
                    type = item.type
                    // type and num are what drawEnd later turns into the granted reward.
                    num = item.num
                }
                mList.add(prizeInfoDto)
            }

            // The user may have left before the answer came.
            view?.findViewById<TurntablePanelView>(R.id.v_turntable_panel)?.initData(mList)
        }
    }

    override fun initListener() {
        // The draw button and a tap on the panel both end in luckDraw, which does all the checks.
        view!!.findViewById<TextView>(R.id.tv_luck_draw).setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                luckDraw()
            }
        })

        // Same handler as the dialog's positive button in luckDraw: plays a rewarded video to earn
        // a draw.
        view!!.findViewById<TextView>(R.id.tv_add_time).setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                addDrawTime()
            }
        })

        view!!.findViewById<TitleNavigationbar>(R.id.title_bar)?.setListener(object : TitleNavigationbar.Listener {
            override fun onRight() {
                // The right-hand title action opens the rules page in the H5 route.
                RouterHelper.build(RouterPaths.H5_PATH)
                    .withString("url","http://www.rules.example/static/html/turntable_rule.html").navigation()
            }
            override fun onBack() {

            }
        })
        view!!.findViewById<TurntablePanelView>(R.id.v_turntable_panel).setCallback {
            // Panel taps are throttled by FastClickUtil, keyed on the panel's view id, before
            // starting a draw.
            if (FastClickUtil.isFastClick(view!!.findViewById<TurntablePanelView>(R.id.v_turntable_panel).id)) return@setCallback
            luckDraw()
        }
        view!!.findViewById<TurntablePanelView>(R.id.v_turntable_panel).setDrawAnimationCallback(object : TurntablePanelView.AnimListener {
            override fun onAnimationStart(animation: Animation) {

            }

            // The prize is granted only when the spin animation finishes, not when the result is
            // chosen.
            override fun onAnimationEnd(animation: Animation) {
                drawEnd()
            }
        })
    }

    override fun initResponseListener() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view is still there while onDestroyView runs; every access stays null-safe.
        if (view?.findViewById<TurntablePanelView>(R.id.v_turntable_panel) != null) {
            // Lets the panel release its own resources when the fragment's view goes away.
            view?.findViewById<TurntablePanelView>(R.id.v_turntable_panel)?.onDestroy()
        }
    }

    fun drawEnd() {
        // Cleared before the empty check, so a draw with no prize loaded never leaves the wheel
        // locked.
        isDrawing = false
        if (mList.size < 1) {
            return
        }
        // Each finished draw counts once toward the daily lucky-draw task, posted before the
        // reward is given.
        EventBusHelper.post(DailyTaskEvent(TaskType.DailyLuckDraw))
        // rewardPosition is expected to hold the index luckDraw passed to setResult, so it selects
        // the same prize the wheel stopped on.
        val prizeInfoDto = mList[view!!.findViewById<TurntablePanelView>(R.id.v_turntable_panel).rewardPosition]

        // The prize type is mapped to a reward type and paid out in num units, with the hosting
        // activity as context and an empty completion callback.
        RewardHelper.reward(
            RewardNormalBean(
                RewardHelper.getRewardType(prizeInfoDto.type),
                prizeInfoDto.num
            ), activity as BaseActivity, this,
            { } //回调函数
        )
    }

    fun luckDraw() {
        // Order of checks: a spin in progress, then the remaining count, then whether prizes are
        // loaded; each failing check returns without spending a draw.
        if (isDrawing) return
        if (SpLuckDraw.getLuckDrawTimes() < 1) {
            // With no draws left and ads disabled, only a toast is shown; with ads enabled, a
            // dialog offers the video instead.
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
                    }),this
            )
            return
        }

        // No prizes are loaded yet, so the list is requested again and the tap spends nothing.
        if (mList.size <= 0) {
            //重新请求
            initData()
            return
        }

        //执行抽奖逻辑
        SpLuckDraw.consumeLuckDraw()

        updateView()

        // The old result is cleared before the new spin; the chosen index is only supplied after
        // the spin has started.
        view!!.findViewById<TurntablePanelView>(R.id.v_turntable_panel).rewardPosition = -1
        view!!.findViewById<TurntablePanelView>(R.id.v_turntable_panel).startTurntable(360, true)
        isDrawing = true
        // Picks uniformly and re-rolls until the slot's objectType is positive. With the built-in
        // list, slot 0 has rate 0 and the other seven have rate 1 or 2, so each of those seven
        // wins with probability 1/7.
        var position: Int = Random().nextInt(mList.size)
        // 只抽中 objectType 大于 0 的奖品
        while (mList[position].objectType <= 0) {
            position = Random().nextInt(mList.size)
        }
        view!!.findViewById<TurntablePanelView>(R.id.v_turntable_panel).setResult(position)
    }

    fun addDrawTime() {
        // Does nothing if the fragment is no longer attached to an activity.
        activity?.also { activity ->
            AdManage.getInstance()?.showRewardVideoAd(activity, object : RewardVideoAdCallBackImpls() {
                // A draw is added only in onReward, so closing the video before the reward point
                // grants nothing.
                override fun onReward() {
                    showToast("恭喜您，次数+1")
                    SpLuckDraw.addLuckDrawTimes()
                    updateView()
                }
            })
        }
    }

}
