/*
 * Shows four card types in a swipeable pager and a matching horizontal list, and lets the user
 * spend one special card to get the selected type. The list's `select` flags hold the selection.
 * Both the pager's page-change callback and list taps go through `cardSelect`, which keeps the two
 * views in step. Confirming the dialog calls `CardTransformViewModel.changeCard`. A successful
 * result opens a reward dialog that closes the screen when dismissed.
 */
package com.lanrotro.mymodule.core.my_card_bag.card_transform

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lanrotro.basicmodule.base.mvvm.BaseMvvmActivity
import com.lanrotro.basicmodule.db.user.SpUser
import com.lanrotro.basicmodule.enums.CardType
import com.lanrotro.basicmodule.listener.OnFastClickListener
import com.lanrotro.basicmodule.utils.DpAndPx
import com.lanrotro.basicmodule.utils.happy_call.CardHelper
import com.lanrotro.basicmodule.widgets.dialog.DialogHelper
import com.lanrotro.basicmodule.widgets.dialog.common.CommonDialog
import com.lanrotro.basicmodule.widgets.dialog.newcard.NewCardDialog
import com.lanrotro.basicmodule.widgets.dialog.reward.RewardBean
import com.lanrotro.mymodule.R
import com.lanrotro.mymodule.core.my_card_bag.MyCardBagViewModel
import com.lanrotro.mymodule.core.my_card_bag.MyCardBean
import com.lanrotro.mymodule.core.my_card_bag.adapter.CardAdapter
import com.lanrotro.mymodule.databinding.ActivityCardTransformBinding

/**
 * 卡片转换
 */
class CardTransformActivity : BaseMvvmActivity<ActivityCardTransformBinding, CardTransformViewModel>() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, CardTransformActivity::class.java))
        }
    }
    private var currentPosition = 0
    private lateinit var myCardBagViewModel: MyCardBagViewModel
    /**
     * Index order must match the pager adapter's pages (Gold, Purple, Silver, Copper), because one
     * index picks both the page and the list item. Gold starts selected, so `getCurrentPosition`
     * returns 0 before any interaction.
     */
    private var mList = ArrayList<MyCardBean>().apply {
        clear()
        add(MyCardBean(CardType.GoldCard, true))
        add(MyCardBean(CardType.PurpleCard))
        add(MyCardBean(CardType.SilverCard))
        add(MyCardBean(CardType.CopperCard))
    }

    private val mAdapter: CardAdapter by lazy {
        CardAdapter(mList)
    }

    override fun initSuperData() {

    }

    override fun getLayout(): Int {
        return R.layout.activity_card_transform
    }

    override fun initViewModel(): CardTransformViewModel {
        // `myCardBagViewModel` is `lateinit`, so `initData` and `initResponseListener` depend on
        // this having run first.
        myCardBagViewModel = ViewModelProvider(this)[MyCardBagViewModel::class.java]
        return CardTransformViewModel()
    }

    override fun initData() {
        myCardBagViewModel.loadCardBag()
    }

    override fun initView() {
        initTitle("转换")
        initViewPager()
        initAdapter()
        currentPosition = 0
        // Gold is already flagged, so this call leaves the pager and list unchanged.
        cardSelect(currentPosition)
    }

    private fun initAdapter() {
        binding.adapter = mAdapter
        binding.rvContent.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
    }
    private fun initViewPager() {
        // There are only four pages, so this keeps every card fragment alive instead of recreating
        // it on swipe.
        binding.vpgContent.offscreenPageLimit = 4
        binding.vpgContent.adapter = CardTransformViewPagerAdapter(this)
        binding.vpgContent.isUserInputEnabled = true
        binding.vpgContent.setPageTransformer(MarginPageTransformer(DpAndPx.dp2px(50.0f)))
    }
    /**
     * Compares with the list's selected flag rather than `currentPosition`, so a call for the card
     * already selected does nothing. For example, swiping from Gold to Silver calls
     * `cardSelect(2)`; the stored flag is at 0, so the pager moves and the list flags become
     * [F,F,T,F].
     */
    private fun cardSelect(position: Int) {
        currentPosition = position
        // Only switch when the requested card differs from the one selected in the list
        if (position != getCurrentPosition()) {
            binding.vpgContent.setCurrentItem(position, true)
            setListSelect(position)
        }
    }
    private fun setListSelect(position: Int) {
        for (i in 0 until mList.size) {
            mList[i].select = i == position
        }
        mAdapter.notifySelectStatusChanged()
    }

    /**
     * Returns the first flagged index, or 0 when none is flagged. With flags [F,F,T,F] it returns
     * 2, and `getCurrentCardType` then gives SilverCard.
     */
    private fun getCurrentPosition(): Int {
        for (i in 0 until mList.size) {
            if (mList[i].select) {
                return i
            }
        }
        return 0
    }
    fun getCurrentCardType(): CardType {
        return mList[getCurrentPosition()].cardType
    }

    override fun initListener() {
        binding.tvOperation.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // At least one special card is required before the confirmation dialog is shown.
                if (SpUser.getUserInfo().getCardNum(CardType.SpecialCard) < 1) {
                    showToast("特殊卡不够哦~")
                    return
                }
                DialogHelper.show(
                    CommonDialog().setNegativeText("取消").setPositiveText("立即转换")
                        .setNegativeBg(R.mipmap.bt_hui_s)
                        .setTipsText("确认将特殊卡转换成${getCurrentCardType().cardName}吗？")
                        .setCustomView(CardTransformView(this@CardTransformActivity)
                            .setCardInfo(CardType.SpecialCard, getCurrentCardType()))
                        .setOnPositiveClickListener(object :
                            CommonDialog.OnPositiveClickListener {
                            override fun onClick() {
                                // The card type is read again on confirm, not taken from when the
                                // dialog text was built.
                                viewModel.changeCard(getCurrentCardType())
                            }

                        }), this@CardTransformActivity)
            }

        })
        mAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            cardSelect(position)
        }
        binding.vpgContent.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                cardSelect(position)
            }
        })
    }

    override fun initResponseListener() {
        // Fires only after the server accepted the conversion. Closing the reward dialog also
        // finishes this activity.
        viewModel.changeCard.observe(this) {
            if (it == null) return@observe
            val bean = RewardBean(
                false,
                name = it.cardName,
                number = 1,
                bigImg = CardHelper.getBigImg(it)
            )
            val rewardDialog = NewCardDialog().setReward(bean)
            rewardDialog.setOnRewardListener(object : NewCardDialog.OnRewardListener {
                override fun reward() {
                    rewardDialog.dismissAllowingStateLoss()
                    this@CardTransformActivity.finish()
                }
            })
            DialogHelper.show(rewardDialog, this@CardTransformActivity)
            mAdapter.notifyDataSetChanged()
        }
        // Card counts may have changed, so the list items are redrawn.
        myCardBagViewModel.cardBag.observe(this) {
            if (it == null) return@observe
            mAdapter.notifyDataSetChanged()
        }
    }
}
