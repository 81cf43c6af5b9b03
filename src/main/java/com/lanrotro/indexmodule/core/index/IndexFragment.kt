/*
 * Home screen fragment. initView starts the notice marquee, ties app bar scrolling to the header
 * fade and toolbar visibility, builds the image banner and shows or hides the clock-in and
 * card-collect entries based on AdConfig.OPEN_AD and the stored clock-in days. initData asks
 * IndexViewModel for welfare types, and initResponseListener turns each result into tabs through
 * IndexTabHelper. Entry clicks go to IndexListener and banner clicks are dispatched by position
 * here; both check SpUser.checkLogin first. The marquee is stopped in onStop and restarted in
 * onResume when it is not flipping.
 */
package com.lanrotro.indexmodule.core.index

import android.content.Intent
import android.view.View

import com.lanrotro.basicmodule.base.mvvm.BaseMvvmFragment
import com.lanrotro.basicmodule.config.Config
import com.lanrotro.basicmodule.happy_call.lolgin.LoginHelper
import com.lanrotro.basicmodule.utils.ArithHelper
import com.lanrotro.basicmodule.utils.NoticeHelper
import com.lanrotro.basicmodule.utils.image.ImageLoaderUtils
import com.lanrotro.indexmodule.R
import com.lanrotro.indexmodule.core.cardcollect.CardCollectActivity
import com.lanrotro.indexmodule.core.clockin.ClockInActivity
import com.lanrotro.basicmodule.db.user.SpUser
import com.lanrotro.indexmodule.core.util.SpClockIn
import com.lanrotro.indexmodule.databinding.FragmentIndexBinding
import com.lanrotro.treasuremodule.core.dice.RectangularRingDiceActivity
import com.sunfusheng.marqueeview.MarqueeView
import com.sw.basiclib.advertisement.config.AdConfig
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.listener.OnBannerListener
import com.youth.banner.util.BannerUtils

import kotlin.math.abs

class IndexFragment : BaseMvvmFragment<FragmentIndexBinding, IndexViewModel>() {

    companion object {
        @JvmStatic
        fun newInstance(): IndexFragment {
            return IndexFragment()
        }
    }

    /**
     * Banner image resource ids in display order. Click handling relies on the positions being 0
     * nine-color, 1 card collect and 2 clock in. The card-collect and clock-in images are both
     * added only when ads are on, and clock-in needs an extra condition on top of that, so the
     * indices stay aligned.
     */
    var bannerList: ArrayList<Int> = ArrayList()

    override fun getLayout(): Int {
        return R.layout.fragment_index
    }

    override fun initData() {
        viewModel.getWelfareType()
    }

    override fun initView() {
        requireView().findViewById<MarqueeView>(R.id.v_marquee)
            .startWithList(NoticeHelper.getWelfareNotice())
        // verticalOffset runs from 0 toward minus totalScrollRange as the bar collapses, so its
        // absolute value is divided by the range and the header fades linearly. For example, 150
        // of a 300 range gives 0.5 and alpha 0.5, and full collapse gives alpha 0.
        this.binding.appBar.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            val offset =
                ArithHelper.div(abs(verticalOffset), appBarLayout.totalScrollRange)
            val alphaNum = 1 - offset
            this.binding.constraintLayout.alpha = alphaNum
            //滑动距离达到appBar的总滚动范围时显示toolbar，否则隐藏
            if (abs(verticalOffset) >= appBarLayout.totalScrollRange) {
                // The listener fires on every scroll step, so visibility is only written when it
                // actually changes.
                if (binding.toolbar.visibility != View.VISIBLE) {
                    binding.toolbar.visibility = View.VISIBLE
                }
            } else {
                if (binding.toolbar.visibility != View.GONE) {
                    binding.toolbar.visibility = View.GONE
                }
            }
        }
        initBanner()
        // For example, if CLOCK_IN_DAYS is 7, stored days 0 to 5 show the entry and 6 or more hide
        // it. initBannerList uses the same condition, so change both together.
        if (AdConfig.OPEN_AD && SpClockIn.getDays() < Config.CLOCK_IN_DAYS - 1) {
            binding.llDaka.visibility = View.VISIBLE
        } else {
            binding.llDaka.visibility = View.GONE
        }
        if (!AdConfig.OPEN_AD) {
            //未开启广告时不显示集卡入口
            binding.llJika.visibility = View.GONE
        }
    }

    private fun initBannerList() {
        // Cleared first so that a repeated call does not duplicate entries.
        bannerList.clear()
        bannerList.add(R.mipmap.banner_nine_color)
        if (AdConfig.OPEN_AD) {
            bannerList.add(R.mipmap.banner_jika)
        }
        if (AdConfig.OPEN_AD && SpClockIn.getDays() < Config.CLOCK_IN_DAYS - 1) {
            bannerList.add(R.mipmap.banner_daka)
        }
    }

    override fun initListener() {
        // One listener instance serves all four views and dispatches by view id.
        val onClickListener = IndexListener(this)
        binding.tvSearch.setOnClickListener(onClickListener)
        binding.llDaka.setOnClickListener(onClickListener)
        binding.llJika.setOnClickListener(onClickListener)
        binding.llNineColor.setOnClickListener(onClickListener)
    }

    override fun initResponseListener() {
        // Each emission builds a fresh IndexTabHelper and re-initializes the tab layout and pager.
        viewModel.welfareTypeResult.observe(this) {
            //标签的tabLayout
            val helper = IndexTabHelper(this, it)
            helper.init(binding.tabLayout, binding.viewPager)
        }
    }

    override fun onStop() {
        super.onStop()
        val activity = this.activity
        // The activity is checked first so the marquee is not touched once the activity is
        // destroyed.
        if (activity != null && !activity.isDestroyed) {
            requireView().findViewById<MarqueeView>(R.id.v_marquee)?.stopFlipping();
        }
    }

    override fun onResume() {
        super.onResume()
        // Restarts only when the marquee is not already flipping, so a running marquee is not
        // reset.
        if (requireView().findViewById<MarqueeView>(R.id.v_marquee) != null
            && !requireView().findViewById<MarqueeView>(R.id.v_marquee).isFlipping()
        ) {
            requireView().findViewById<MarqueeView>(R.id.v_marquee)
                ?.startWithList(NoticeHelper.getWelfareNotice())
        }
    }

    private fun initBanner() {
        // The list must be filled before the adapter and setDatas receive it.
        initBannerList()
        binding.banner
            .addBannerLifecycleObserver(this) //添加生命周期观察者
            .setAdapter(object : BannerImageAdapter<Int>(bannerList) {
                override fun onBindView(
                    holder: BannerImageHolder?,
                    data: Int?,
                    position: Int,
                    size: Int
                ) {
                    // The holder may be null, in which case nothing is loaded.
                    holder?.let {
                        ImageLoaderUtils.loadImage(
                            it.imageView,
                            data
                        )
                    }
                }
            })
            .setIndicator(RectangleIndicator(requireContext()))
            .setIndicatorNormalColorRes(R.color.banner_normal)
            .setIndicatorSelectedColorRes(R.color.banner_select)
            .setIndicatorNormalWidth(BannerUtils.dp2px(6f).toInt())
            .setIndicatorSelectedWidth(BannerUtils.dp2px(15f).toInt())
            .setIndicatorHeight(BannerUtils.dp2px(6f).toInt())
            .setIndicatorRadius(10)
            .setIndicatorMargins(
                IndicatorConfig.Margins(
                    BannerUtils.dp2px(5f).toInt(),
                    BannerUtils.dp2px(5f).toInt(),
                    BannerUtils.dp2px(5f).toInt(),
                    BannerUtils.dp2px(13f).toInt()
                )
            )
            .setDatas(bannerList)
            .setOnBannerListener(object : OnBannerListener<Int?> {
                override fun OnBannerClick(data: Int?, position: Int) {
                    // A user who is not logged in gets the login dialog instead of any navigation.
                    if (SpUser.checkLogin()) {
                        // The position follows the order of bannerList.
                        when (position) {
                            0 -> {
                                //九连环
                                startActivity(
                                    Intent(
                                        context,
                                        RectangularRingDiceActivity::class.java
                                    )
                                )
                            }
                            1 -> {
                                //集卡
                                startActivity(
                                    Intent(
                                        context,
                                        CardCollectActivity::class.java
                                    )
                                )
                            }
                            2 -> {
                                //签到
                                startActivity(
                                    Intent(
                                        context,
                                        ClockInActivity::class.java
                                    )
                                )
                            }
                        }
                    } else {
                        LoginHelper.showLoginDialog(this@IndexFragment)
                    }
                }

            })
            .isAutoLoop(true)
    }


    override fun initSuperData() {
    }

    /**
     * The view model is constructed directly here rather than obtained from a provider.
     */
    override fun initViewModel(): IndexViewModel {
        return IndexViewModel()
    }
}
