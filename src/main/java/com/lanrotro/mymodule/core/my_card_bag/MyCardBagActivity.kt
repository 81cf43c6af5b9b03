/*
 * Card-bag screen that lists five card types in a fixed order. They appear both as a swipeable
 * ViewPager2 of large cards and as a horizontal RecyclerView strip. mList holds the entries and
 * their single selected flag. cardSelect keeps the pager, the strip, the operation label and the
 * send button in step, whether the change comes from a swipe or a strip tap. Card counts are read
 * from SpUser.userInfo. The view model's cardBag result, CardEvent and CardTransformEvent only
 * trigger a redraw and a new check of the buttons. MyCardBagListener handles the title-bar, call,
 * operation and send clicks, and it gets the activity itself.
 */
package com.lanrotro.mymodule.core.my_card_bag

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2

import com.lanrotro.basicmodule.advertisement.AdManage
import com.lanrotro.basicmodule.base.mvvm.BaseMvvmActivity
import com.lanrotro.basicmodule.db.user.SpUser
import com.lanrotro.basicmodule.enums.CardType
import com.lanrotro.basicmodule.event.CardEvent
import com.lanrotro.basicmodule.event.CardTransformEvent
import com.lanrotro.basicmodule.utils.AppStoreHelper
import com.lanrotro.basicmodule.utils.DpAndPx
import com.lanrotro.mymodule.R
import com.lanrotro.mymodule.core.my_card_bag.adapter.CardAdapter
import com.lanrotro.mymodule.core.my_card_bag.adapter.CardViewPagerAdapter
import com.lanrotro.mymodule.databinding.ActivityMyCardBagBinding
import com.lanrotro.umeng.share.UmShareManage

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 我的卡包
 */
class MyCardBagActivity : BaseMvvmActivity<ActivityMyCardBagBinding, MyCardBagViewModel>() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, MyCardBagActivity::class.java))
        }
    }

    /**
     * Filled only in init, with five entries. Index 0 is always the special card, and it is the
     * only entry created selected.
     */
    private var mList: ArrayList<MyCardBean> = ArrayList()
    /**
     * Lazy, and built on the same list instance, so the selection flags that setListSelect changes
     * are what the adapter draws.
     */
    private val mAdapter: CardAdapter by lazy { CardAdapter(mList) }
    /**
     * Index into mList of the card being shown. cardSelect sets it before any view change.
     */
    private var currentPosition = 0

    /**
     * Reads mList at currentPosition, so it throws if a position outside 0..4 is ever stored.
     */
    val currentType: CardType
        get() {
            return mList[currentPosition].cardType
        }

    override fun initViewModel(): MyCardBagViewModel = MyCardBagViewModel()

    override fun getLayout(): Int = R.layout.activity_my_card_bag

    override fun initSuperData() {
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun initData() {
        viewModel.loadCardBag()
    }

    /**
     * This runs at construction, after mList's initializer and before any lifecycle callback, so
     * the list is complete by the time initView uses it.
     */
    init {
        mList.apply {
            clear()
            add(MyCardBean(CardType.SpecialCard, true))
            add(MyCardBean(CardType.GoldCard))
            add(MyCardBean(CardType.PurpleCard))
            add(MyCardBean(CardType.SilverCard))
            add(MyCardBean(CardType.CopperCard))
        }
    }

    override fun initView() {
        initTitle("我的卡包")
        getTitleBarRightView()?.text = "赠送记录"
        getTitleBarRightView()?.visibility = View.VISIBLE

        initViewPager()
        initAdapter()

        // Here cardSelect(0) changes no views: entry 0 is already flagged selected, so
        // getCurrentPosition returns 0 and the guard skips. initSpecialCardStatus below sets the
        // buttons instead.
        currentPosition = 0
        cardSelect(currentPosition)

        initSpecialCardStatus()

        if (!AppStoreHelper.isAppStore()) {
            AdManage.getInstance()?.showBannerAd(
                this,
                binding.flAd,
                AdManage.BANNER_SMALL_HEIGHT,
                null
            )
        }
    }

    /**
     * 交易卡状态更新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCardTransformEvent(event: CardTransformEvent) {
        mAdapter.notifyDataSetChanged()

        // The buttons are checked again only while index 0 is shown. On other cards, only the
        // strip is redrawn.
        if (currentPosition == 0) {
            initSpecialCardStatus()
        }
    }

    /**
     * 初始化保鲜卡状态
     */
    private fun initSpecialCardStatus() {
        // Uses the selected type's count. With one or more cards, send shows, and the label is
        // R.string.convert at index 0 and R.string.ask_friends_give_one elsewhere. With none, send
        // hides. For example, two gold cards at position 1 show send with ask_friends_give_one.
        if (SpUser.userInfo.getCardNum(currentType) > 0) {
            binding.tvSend.visibility = View.VISIBLE
            binding.tvOperation.text = getString(if (currentPosition == 0) R.string.convert else R.string.ask_friends_give_one)
        } else {
            binding.tvSend.visibility = View.GONE
            binding.tvOperation.text = getString(R.string.ask_friends_give_one)
        }
    }

    /**
     * 更新卡包事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCardEvent(event: CardEvent) {
        // Counts may have changed, so the strip is redrawn and both buttons are worked out again.
        mAdapter.notifyDataSetChanged()
        initSpecialCardStatus()
    }

    /**
     * 初始化适配器
     */
    private fun initAdapter() {
        binding.apply {
            // Assigns the binding's adapter variable. The horizontal layout manager for rvContent
            // is set here in code.
            adapter = mAdapter

            val linearLayoutManager = LinearLayoutManager(this@MyCardBagActivity)
            linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            rvContent.layoutManager = linearLayoutManager
        }
    }

    /**
     * 初始化viewPager
     */
    private fun initViewPager() {
        binding.apply {
            // With five pages and a limit of 5, every page stays built while swiping.
            vpgContent.offscreenPageLimit = 5
            vpgContent.adapter = CardViewPagerAdapter(this@MyCardBagActivity)
            vpgContent.isUserInputEnabled = true

            // Leaves a 50dp gap between pages, converted to pixels.
            vpgContent.setPageTransformer(MarginPageTransformer(DpAndPx.dp2px(50f)))
        }
    }

    override fun initListener() {
        binding.apply {
            val listener = MyCardBagListener(this@MyCardBagActivity)
            getTitleBarRightView()?.setOnClickListener(listener)
            ivCall.setOnClickListener(listener)
            tvOperation.setOnClickListener(listener)
            tvSend.setOnClickListener(listener)

            // Strip taps and pager swipes both go through cardSelect, so the two views and the
            // buttons are updated in one place.
            mAdapter.setOnItemClickListener { adapter, view, position ->
                cardSelect(position)
            }
            vpgContent.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)

                    cardSelect(position)
                }
            })
        }
    }

    /**
     * 卡片选择改变
     */
    private fun cardSelect(position: Int) {
        // currentPosition changes before the guard, so currentType follows the new position even
        // when the view updates are skipped.
        currentPosition = position

        // The guard compares against the list's selected flag, not against currentPosition, so
        // picking the card already shown does nothing more.
        if (position != getCurrentPosition()) {
            binding.vpgContent.setCurrentItem(position, true)
            setListSelect(position)

            if (position == 0) {
                // Index 0 reads special_card directly, while the send check below uses
                // getCardNum(currentType). The outcome matches initSpecialCardStatus.
                if (SpUser.userInfo.special_card > 0) {
                    binding.tvOperation.text = getString(R.string.convert)
                } else {
                    binding.tvOperation.text = getString(R.string.ask_friends_give_one)
                }
            } else {
                binding.tvOperation.text = getString(R.string.ask_friends_give_one)
            }

            if (SpUser.userInfo.getCardNum(currentType) > 0) {
                binding.tvSend.visibility = View.VISIBLE
            } else {
                binding.tvSend.visibility = View.GONE
            }
        }
    }

    /**
     * 设置选择卡
     */
    private fun setListSelect(position: Int) {
        // Afterwards exactly one entry is selected, the one at position. notifySelectStatusChanged
        // then lets the adapter redraw the highlight.
        for (i in 0 until mList.size) {
            mList[i].select = i == position
        }

        mAdapter.notifySelectStatusChanged()
    }

    /**
     * 获取当前选择卡
     */
    private fun getCurrentPosition(): Int {
        // Returns the first selected index, or 0 if no entry is flagged.
        for (i in 0 until mList.size) {
            if (mList[i].select) {
                return i
            }
        }

        return 0
    }

    override fun initResponseListener() {
        viewModel.cardBag.observe(this) {
            // A null result is ignored. Counts are always read from SpUser, never from the emitted
            // value.
            if (it == null) return@observe

            mAdapter.notifyDataSetChanged()
            initSpecialCardStatus()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes every activity result on to UmShareManage after the default handling.
        UmShareManage.onActivityResult(this, requestCode, resultCode, data)
    }
}
