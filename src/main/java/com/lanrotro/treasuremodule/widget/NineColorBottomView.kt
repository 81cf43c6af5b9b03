/*
 * Builds its rows in code at construction: a header with the title and the "规则" and "刷新" texts,
 * whose clicks go to callback, then today's count, the reward-pool image and a list that
 * setRankData fills.
 */
package com.lanrotro.treasuremodule.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lanrotro.treasuremodule.R
import com.lanrotro.treasuremodule.model.RankingBean

/**
 * Bottom panel of the dice board: the lap ranking with its rules (onRuleClick) and refresh
 * (onRefreshClick), the laps completed and the reward-pool prize.
 */
class NineColorBottomView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface Callback {
        /** 排行榜规则 */
        fun onRuleClick()

        /** 刷新排行榜 */
        fun onRefreshClick()
    }

    /**
     * Null until set, so clicks before that do nothing.
     */
    var callback: Callback? = null

    private val tvComplete = text("今日通关 0 次", 14f)
    private val ivPrize = ImageView(context)
    private val rankList = LinearLayout(context).apply { orientation = VERTICAL }

    init {
        orientation = VERTICAL
        val pad = (12 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
        addView(LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            addView(text("通关排行榜", 16f), LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            addView(text("规则", 14f).apply {
                setPadding(pad, 0, pad, 0)
                setOnClickListener { callback?.onRuleClick() }
            })
            addView(text("刷新", 14f).apply { setOnClickListener { callback?.onRefreshClick() } })
        })
        addView(tvComplete)
        addView(LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            addView(text("奖池奖品", 14f))
            ivPrize.setImageResource(R.mipmap.treasure_reward_pool)
            addView(ivPrize, LayoutParams(pad * 4, pad * 4).apply { leftMargin = pad })
        })
        addView(rankList)
        // Shows the empty-list message until ranking data arrives.
        setRankData(null)
    }

    private fun text(s: String, size: Float) = TextView(context).apply {
        text = s
        textSize = size
        setTextColor(Color.DKGRAY)
    }

    fun setRankData(list: List<RankingBean.RankItem>?) {
        // The rows are rebuilt from scratch on each call, so entries from an earlier list are
        // removed.
        rankList.removeAllViews()
        // A null list and an empty list both show the placeholder text.
        if (list.isNullOrEmpty()) {
            rankList.addView(text("暂无排行，快来冲榜吧~", 13f))
            return
        }
        // Ranks are numbered from 1 in list order, e.g. the first item reads "1. nickname    通关 3
        // 次".
        list.forEachIndexed { i, item ->
            rankList.addView(text("${i + 1}. ${item.nickname}    通关 ${item.num} 次", 13f))
        }
    }

    fun setCompleteCount(count: Int) {
        tvComplete.text = "今日通关 $count 次"
    }

    /** The prize image's address; the placeholder image stands for it. */
    fun setRewardPoolPrize(url: String) {
        // Only the content description takes the address; the image stays the one set in init.
        ivPrize.contentDescription = url
    }
}
