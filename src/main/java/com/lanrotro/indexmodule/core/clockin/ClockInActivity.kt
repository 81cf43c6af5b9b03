/*
 * Runs a daily check-in screen where the user picks one of ten limited skins and then earns
 * progress by watching rewarded video ads. Skin data comes from ClockInViewModel through the
 * clockInBeans observer, which copies it into mList, loads the ten slot images and builds the
 * marquee lines. The chosen skin, the day count and today's ad count are all kept in SpClockIn,
 * and refreshView reads them to show either the selection panel clockList or the progress panel
 * clockMain. A slot click only records a 1-based position in mSelectPosition, getItNow saves the
 * skin at that position, and each rewarded ad adds to today's count and, once that count reaches
 * Config.CLOCK_IN_TIMES, to the day count. The marquee starts once data arrives, stops in onStop
 * and restarts in onResume.
 */
package com.lanrotro.indexmodule.core.clockin

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.lanrotro.basicmodule.advertisement.AdManage
import com.lanrotro.basicmodule.base.mvvm.BaseMvvmActivity
import com.lanrotro.basicmodule.config.Config
import com.lanrotro.basicmodule.listener.OnFastClickListener
import com.lanrotro.basicmodule.utils.DesensitizationUtils
import com.lanrotro.indexmodule.R
import com.lanrotro.indexmodule.core.entity.ClockInBean
import com.lanrotro.indexmodule.core.util.CommonUtil
import com.lanrotro.indexmodule.core.util.DialogUtil
import com.lanrotro.indexmodule.core.util.ImageUtils
import com.lanrotro.indexmodule.core.util.SpClockIn
import com.lanrotro.indexmodule.databinding.ActivityClockInBinding
import com.sunfusheng.marqueeview.MarqueeView
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls

/**
 * Slot views and progress icons are looked up by id under binding.clockList or binding.clockMain,
 * so each id must exist inside the matching container for the lookups to find it.
 */
class ClockInActivity : BaseMvvmActivity<ActivityClockInBinding, ClockInViewModel>() {
    /**
     * Its size also acts as a flag: onStop and onResume only touch the marquee once it holds
     * lines, which happens after initMarquee has run.
     */
    private val marqueeList: MutableList<String> = mutableListOf()//轮播集合
    /**
     * Skins in the order the view model delivers them; slot k (1 to 10) shows and saves element k
     * - 1. It is cleared and refilled on each non-empty emission, so it always mirrors the latest
     * data.
     */
    private val mList: MutableList<ClockInBean> = mutableListOf()//限量皮肤集合
    /**
     * -1 means nothing has been picked. Clicks set 1 to 10, and getItNow accepts only a value from
     * 1 up to mList.size. The value is not reset after a save or a restart.
     */
    private var mSelectPosition = -1    //当前选择的皮肤

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, ClockInActivity::class.java))
        }
    }

    override fun getLayout(): Int = R.layout.activity_clock_in

    /**
     * The title is built from Config.CLOCK_IN_DAYS; for example, 7 gives "连续打卡7天，获得限量皮肤". The !!
     * throws if tv_title is missing from clockList. refreshView then picks the panel from stored
     * state, before any skin data has loaded.
     */
    override fun initView() {
        binding.clockList.findViewById<TextView>(R.id.tv_title)!!
            .text = String.format("连续打卡%d天，获得限量皮肤", Config.CLOCK_IN_DAYS)
        refreshView()
    }

    override fun initViewModel(): ClockInViewModel = ClockInViewModel()

    override fun initSuperData() {

    }

    override fun initListener() {
        // The ten slot listeners differ only in the position they write. mSelectPosition must be
        // set before chooseSkin runs, because chooseSkin decides which cover to hide from that
        // field.
        binding.clockList.findViewById<View>(R.id.include_clock_in_1)?.setOnClickListener(object :
            OnFastClickListener() {
            override fun onViewClick(view: View) {
                mSelectPosition = 1
                chooseSkin()
            }
        })

        binding.clockList.findViewById<View>(R.id.include_clock_in_2)?.setOnClickListener(object :
            OnFastClickListener() {
            override fun onViewClick(view: View) {
                mSelectPosition = 2
                chooseSkin()
            }
        })

        binding.clockList.findViewById<View>(R.id.include_clock_in_3)?.setOnClickListener(object :
            OnFastClickListener() {
            override fun onViewClick(view: View) {
                mSelectPosition = 3
                chooseSkin()
            }
        })

        binding.clockList.findViewById<View>(R.id.include_clock_in_4)?.setOnClickListener(object :
            OnFastClickListener() {
            override fun onViewClick(view: View) {
                mSelectPosition = 4
                chooseSkin()
            }
        })

        binding.clockList.findViewById<View>(R.id.include_clock_in_5)?.setOnClickListener(object :
            OnFastClickListener() {
            override fun onViewClick(view: View) {
                mSelectPosition = 5
                chooseSkin()
            }
        })

        binding.clockList.findViewById<View>(R.id.include_clock_in_6)?.setOnClickListener(object :
            OnFastClickListener() {
            override fun onViewClick(view: View) {
                mSelectPosition = 6
                chooseSkin()
            }
        })

        binding.clockList.findViewById<View>(R.id.include_clock_in_7)?.setOnClickListener(object :
            OnFastClickListener() {
            override fun onViewClick(view: View) {
                mSelectPosition = 7
                chooseSkin()
            }
        })

        binding.clockList.findViewById<View>(R.id.include_clock_in_8)?.setOnClickListener(object :
            OnFastClickListener() {
            override fun onViewClick(view: View) {
                mSelectPosition = 8
                chooseSkin()
            }
        })

        binding.clockList.findViewById<View>(R.id.include_clock_in_9)?.setOnClickListener(object :
            OnFastClickListener() {
            override fun onViewClick(view: View) {
                mSelectPosition = 9
                chooseSkin()
            }
        })

        binding.clockList.findViewById<View>(R.id.include_clock_in_10)?.setOnClickListener(object :
            OnFastClickListener() {
            override fun onViewClick(view: View) {
                mSelectPosition = 10
                chooseSkin()
            }
        })

        // ivBack is null-checked, so a layout without it leaves the screen without this handler.
        binding.ivBack?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                finish()
            }
        })

        // Tapping a slot only marks it; the skin is saved only through this button, via getItNow.
        binding.clockList.findViewById<ImageView>(R.id.iv_get_it_now)?.setOnClickListener(object :
            OnFastClickListener() {
            override fun onViewClick(view: View) {
                getItNow()
            }
        })

        // The lambda passed to showClockInChangeSkinDialog wipes every SpClockIn value, including
        // the saved skin and both counts. It then calls refreshView, which rereads the cleared
        // store to choose the panel and redraw the progress.
        binding.clockMain.findViewById<TextView>(R.id.tv_restart)?.setOnClickListener(object :
            OnFastClickListener() {
            override fun onViewClick(view: View) {
                DialogUtil.showClockInChangeSkinDialog(supportFragmentManager) {
                    SpClockIn.clear()
                    refreshView()
                }
            }
        })

        // Each tap starts at most one rewarded ad. watchVideo applies the daily limit check before
        // anything is shown.
        binding.clockMain.findViewById<ImageView>(R.id.iv_watch_video)?.setOnClickListener(object :
            OnFastClickListener() {
            override fun onViewClick(view: View) {
                watchVideo()
            }
        })

    }

    /**
     * The request result is not returned here; it arrives later through the clockInBeans observer
     * registered in initResponseListener.
     */
    override fun initData() {
        viewModel.getClockInData()
    }

    override fun initResponseListener() {
        // The observer is bound to this activity's lifecycle. A null or empty emission is ignored,
        // so mList and the slots keep whatever the previous emission gave them. The body reads
        // clockInBeans.value!! rather than it, and on delivery both hold the same list.
        viewModel.clockInBeans.observe(this) {
            if (!it.isNullOrEmpty()) {
                mList.clear()
                mList.addAll(viewModel.clockInBeans.value!!)
                // fillSkin reads mList, so the copy above must finish first. initMarquee is then
                // handed the view model's list directly.
                fillSkin()
                initMarquee(viewModel.clockInBeans.value!!)
            }
        }

    }


    /**
     * @describe 刷新界面
     */
    private fun refreshView() {
        // When a skin has been saved, the progress panel shows that skin's url image and name from
        // SpClockIn. Otherwise the selection panel is shown. INVISIBLE keeps both panels in the
        // layout, so swapping them does not shift surrounding views.
        if (SpClockIn.checkChooseSkin()) {
            binding.clockList.visibility = View.INVISIBLE
            binding.clockMain.visibility = View.VISIBLE
            ImageUtils.loadImgByUrl(
                binding.clockMain.findViewById(R.id.iv_current_skin),
                SpClockIn.getClockInInfo().url
            )
            binding.clockMain.findViewById<TextView>(R.id.tv_skin_name)?.text =
                SpClockIn.getClockInInfo().name

        } else {
            binding.clockList.visibility = View.VISIBLE
            binding.clockMain.visibility = View.INVISIBLE
        }
        // Progress is redrawn in both branches, so the hidden clockMain is already current when it
        // becomes visible.
        refreshProgress()
    }

    /**
     * @describe 立即领取
     */
    private fun getItNow() {
        // The position is 1-based, so slot k reads mList[k - 1]; a slot past the end of a shorter
        // list has no skin to take.
        if (mSelectPosition > 0 && mList.size >= mSelectPosition) {
            // The selected bean is persisted through SpClockIn, and refreshView then rereads the
            // store to decide which panel to show.
            SpClockIn.saveSkinInfo(mList[mSelectPosition - 1])
            refreshView()
        } else {
            // This toast also appears when no data has arrived yet, because an empty mList fails
            // the size check for any position.
            showToast("请先选择一款限量皮肤哦", Toast.LENGTH_SHORT)
        }
    }

    /**
     * Resets all twelve progress icons to the default image. refreshProgress calls it only when
     * today's count is 0; no other path resets the icons.
     */
    private fun clearProgress() {
        binding.clockMain.findViewById<ImageView>(R.id.iv_progress_1)
            ?.setImageResource(R.mipmap.clock_in_progress_default)
        binding.clockMain.findViewById<ImageView>(R.id.iv_progress_2)
            ?.setImageResource(R.mipmap.clock_in_progress_default)
        binding.clockMain.findViewById<ImageView>(R.id.iv_progress_3)
            ?.setImageResource(R.mipmap.clock_in_progress_default)
        binding.clockMain.findViewById<ImageView>(R.id.iv_progress_4)
            ?.setImageResource(R.mipmap.clock_in_progress_default)
        binding.clockMain.findViewById<ImageView>(R.id.iv_progress_5)
            ?.setImageResource(R.mipmap.clock_in_progress_default)
        binding.clockMain.findViewById<ImageView>(R.id.iv_progress_6)
            ?.setImageResource(R.mipmap.clock_in_progress_default)
        binding.clockMain.findViewById<ImageView>(R.id.iv_progress_7)
            ?.setImageResource(R.mipmap.clock_in_progress_default)
        binding.clockMain.findViewById<ImageView>(R.id.iv_progress_8)
            ?.setImageResource(R.mipmap.clock_in_progress_default)
        binding.clockMain.findViewById<ImageView>(R.id.iv_progress_9)
            ?.setImageResource(R.mipmap.clock_in_progress_default)
        binding.clockMain.findViewById<ImageView>(R.id.iv_progress_10)
            ?.setImageResource(R.mipmap.clock_in_progress_default)
        binding.clockMain.findViewById<ImageView>(R.id.iv_progress_11)
            ?.setImageResource(R.mipmap.clock_in_progress_default)
        binding.clockMain.findViewById<ImageView>(R.id.iv_progress_12)
            ?.setImageResource(R.mipmap.clock_in_progress_default)
    }

    /**
     * @describe 刷新界面进度相关
     */
    private fun refreshProgress() {
        // Shows stored days over the configured total; for example, 3 days with CLOCK_IN_DAYS of 7
        // reads "3/7".
        binding.clockMain.findViewById<TextView>(R.id.tv_clock_in_days)?.text =
            String.format("%d/%d", SpClockIn.getDays(), Config.CLOCK_IN_DAYS)
        // While today's count is below the limit, the hint shows how many ads remain plus
        // done/limit. With CLOCK_IN_TIMES of 5 and 2 ads watched, it reads "在看3次广告完成今日打卡(2/5)". At
        // or above the limit, it shows the fixed completion text.
        if (SpClockIn.getTimes() < Config.CLOCK_IN_TIMES) {
            binding.clockMain.findViewById<TextView>(R.id.tv_time_info)?.text =
                String.format(
                    "在看%d次广告完成今日打卡(%d/%d)",
                    Config.CLOCK_IN_TIMES - SpClockIn.getTimes(), SpClockIn.getTimes(), Config.CLOCK_IN_TIMES
                )
        } else {
            binding.clockMain.findViewById<TextView>(R.id.tv_time_info)?.text = "已完成今日打卡任务"
        }
        // A count of n lights icons 1 to n; for example, 3 sets icons 1, 2 and 3 to
        // clock_in_progress. Branches 1 to 12 only light icons and never reset higher ones, and a
        // count outside 0 to 12 matches no branch and leaves every icon as it was.
        when (SpClockIn.getTimes()) {
            0 -> {
                clearProgress()
            }
            1 -> {
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_1)
                    ?.setImageResource(R.mipmap.clock_in_progress)

            }
            2 -> {
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_1)
                    ?.setImageResource(R.mipmap.clock_in_progress)
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_2)
                    ?.setImageResource(R.mipmap.clock_in_progress)

            }
            3 -> {
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_1)
                    ?.setImageResource(R.mipmap.clock_in_progress)
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_2)
                    ?.setImageResource(R.mipmap.clock_in_progress)
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_3)
                    ?.setImageResource(R.mipmap.clock_in_progress)

            }
            4 -> {
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_1)
                    ?.setImageResource(R.mipmap.clock_in_progress)
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_2)
                    ?.setImageResource(R.mipmap.clock_in_progress)
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_3)
                    ?.setImageResource(R.mipmap.clock_in_progress)
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_4)
                    ?.setImageResource(R.mipmap.clock_in_progress)

            }
            5 -> {
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_1)
                    ?.setImageResource(R.mipmap.clock_in_progress)
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_2)
                    ?.setImageResource(R.mipmap.clock_in_progress)
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_3)
                    ?.setImageResource(R.mipmap.clock_in_progress)
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_4)
                    ?.setImageResource(R.mipmap.clock_in_progress)
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_5)
                    ?.setImageResource(R.mipmap.clock_in_progress)

            }
            6 -> {
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_1)
                    ?.setImageResource(R.mipmap.clock_in_progress)
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_2)
                    ?.setImageResource(R.mipmap.clock_in_progress)
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_3)
                    ?.setImageResource(R.mipmap.clock_in_progress)
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_4)
                    ?.setImageResource(R.mipmap.clock_in_progress)
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_5)
                    ?.setImageResource(R.mipmap.clock_in_progress)
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_6)
                    ?.setImageResource(R.mipmap.clock_in_progress)

            }
            7 -> {
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_1)
                    ?.setImageResource(R.mipmap.clock_in_progress)
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_2)
                    ?.setImageResource(R.mipmap.clock_in_progress)
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_3)
                    ?.setImageResource(R.mipmap.clock_in_progress)
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_4)
                    ?.setImageResource(R.mipmap.clock_in_progress)
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_5)
                    ?.setImageResource(R.mipmap.clock_in_progress)
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_6)
                    ?.setImageResource(R.mipmap.clock_in_progress)
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_7)
                    ?.setImageResource(R.mipmap.clock_in_progress)

            }
            8 -> {
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_1)
                    ?.setImageResource(R.mipmap.clock_in_progress)
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_2)
                    ?.setImageResource(R.mipmap.clock_in_progress)
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_3)
                    ?.setImageResource(R.mipmap.clock_in_progress)
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_4)
                    ?.setImageResource(R.mipmap.clock_in_progress)
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_5)
                    ?.setImageResource(R.mipmap.clock_in_progress)
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_6)
                    ?.setImageResource(R.mipmap.clock_in_progress)
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_7)
                    ?.setImageResource(R.mipmap.clock_in_progress)
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_8)
                    ?.setImageResource(R.mipmap.clock_in_progress)

            }
            9 -> {
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_1)
                    ?.setImageResource(R.mipmap.clock_in_progress)
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_2)
                    ?.setImageResource(R.mipmap.clock_in_progress)
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_3)
                    ?.setImageResource(R.mipmap.clock_in_progress)
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_4)
                    ?.setImageResource(R.mipmap.clock_in_progress)
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_5)
                    ?.setImageResource(R.mipmap.clock_in_progress)
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_6)
                    ?.setImageResource(R.mipmap.clock_in_progress)
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_7)
                    ?.setImageResource(R.mipmap.clock_in_progress)
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_8)
                    ?.setImageResource(R.mipmap.clock_in_progress)
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_9)
                    ?.setImageResource(R.mipmap.clock_in_progress)

            }
            10 -> {
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_1)
                    ?.setImageResource(R.mipmap.clock_in_progress)
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_2)
                    ?.setImageResource(R.mipmap.clock_in_progress)
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_3)
                    ?.setImageResource(R.mipmap.clock_in_progress)
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_4)
                    ?.setImageResource(R.mipmap.clock_in_progress)
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_5)
                    ?.setImageResource(R.mipmap.clock_in_progress)
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_6)
                    ?.setImageResource(R.mipmap.clock_in_progress)
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_7)
                    ?.setImageResource(R.mipmap.clock_in_progress)
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_8)
                    ?.setImageResource(R.mipmap.clock_in_progress)
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_9)
                    ?.setImageResource(R.mipmap.clock_in_progress)
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_10)
                    ?.setImageResource(R.mipmap.clock_in_progress)

            }
            11 -> {
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_1)
                    ?.setImageResource(R.mipmap.clock_in_progress)
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_2)
                    ?.setImageResource(R.mipmap.clock_in_progress)
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_3)
                    ?.setImageResource(R.mipmap.clock_in_progress)
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_4)
                    ?.setImageResource(R.mipmap.clock_in_progress)
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_5)
                    ?.setImageResource(R.mipmap.clock_in_progress)
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_6)
                    ?.setImageResource(R.mipmap.clock_in_progress)
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_7)
                    ?.setImageResource(R.mipmap.clock_in_progress)
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_8)
                    ?.setImageResource(R.mipmap.clock_in_progress)
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_9)
                    ?.setImageResource(R.mipmap.clock_in_progress)
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_10)
                    ?.setImageResource(R.mipmap.clock_in_progress)
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_11)
                    ?.setImageResource(R.mipmap.clock_in_progress)

            }
            12 -> {
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_1)
                    ?.setImageResource(R.mipmap.clock_in_progress)
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_2)
                    ?.setImageResource(R.mipmap.clock_in_progress)
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_3)
                    ?.setImageResource(R.mipmap.clock_in_progress)
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_4)
                    ?.setImageResource(R.mipmap.clock_in_progress)
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_5)
                    ?.setImageResource(R.mipmap.clock_in_progress)
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_6)
                    ?.setImageResource(R.mipmap.clock_in_progress)
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_7)
                    ?.setImageResource(R.mipmap.clock_in_progress)
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_8)
                    ?.setImageResource(R.mipmap.clock_in_progress)
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_9)
                    ?.setImageResource(R.mipmap.clock_in_progress)
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_10)
                    ?.setImageResource(R.mipmap.clock_in_progress)
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_11)
                    ?.setImageResource(R.mipmap.clock_in_progress)
                binding.clockMain.findViewById<ImageView>(R.id.iv_progress_12)
                    ?.setImageResource(R.mipmap.clock_in_progress)

            }
        }
    }


    /**
     * @describe 打卡
     */
    private fun watchVideo() {
        // The daily limit is checked before the ad is requested, so once today's count reaches
        // CLOCK_IN_TIMES only the toast is shown. If AdManage.getInstance() returns null, the ?.
        // call skips the ad and nothing is shown.
        if (SpClockIn.getTimes() < Config.CLOCK_IN_TIMES) {
            AdManage.getInstance()
                ?.showRewardVideoAd(this, object : RewardVideoAdCallBackImpls() {
                    // Counts change only when the ad SDK reports a reward through this callback.
                    // Each change is written to SpClockIn before the views are redrawn.
                    override fun onReward() {
                        // When the stored days are one short of CLOCK_IN_DAYS and today's count is
                        // one short of CLOCK_IN_TIMES, this reward returns without changing either
                        // count and without redrawing.
                        if (SpClockIn.getDays() == Config.CLOCK_IN_DAYS - 1 && SpClockIn.getTimes() == Config.CLOCK_IN_TIMES - 1) {
                            return
                        } else {
                            SpClockIn.addTimes()
                            // A day is added exactly when the count reaches the limit. With a
                            // limit of 5, the fifth reward raises the count to 5 and adds one day,
                            // and later taps then stop at the check in watchVideo.
                            if (SpClockIn.getTimes() == Config.CLOCK_IN_TIMES) {
                                SpClockIn.addDays()
                            }
                            // Any exception from redrawing is printed and not rethrown. The counts
                            // were already stored above, so they stand even if the views fail to
                            // update.
                            try {
                                refreshProgress()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                })
        } else {
            showToast("今日打卡已完成，明天再来哦~", Toast.LENGTH_SHORT)
        }

    }

    /**
     * @describe 选择皮肤       清除其他皮肤选择
     */
    private fun chooseSkin() {
        // clearSkin first restores every cover, and only the selected slot's cover is then hidden,
        // so at most one slot appears uncovered. A position outside 1 to 10 leaves all ten
        // covered.
        clearSkin()
        when (mSelectPosition) {
            1 -> {
                // The slot lookup has no ?., so a missing include id throws here; only the inner
                // iv_cover lookup is null-checked.
                binding.clockList.findViewById<View>(R.id.include_clock_in_1)
                    .findViewById<ImageView>(R.id.iv_cover)?.visibility = View.INVISIBLE

            }
            2 -> {
                binding.clockList.findViewById<View>(R.id.include_clock_in_2)
                    .findViewById<ImageView>(R.id.iv_cover)?.visibility = View.INVISIBLE
            }
            3 -> {
                binding.clockList.findViewById<View>(R.id.include_clock_in_3)
                    .findViewById<ImageView>(R.id.iv_cover)?.visibility = View.INVISIBLE
            }
            4 -> {
                binding.clockList.findViewById<View>(R.id.include_clock_in_4)
                    .findViewById<ImageView>(R.id.iv_cover)?.visibility = View.INVISIBLE
            }
            5 -> {
                binding.clockList.findViewById<View>(R.id.include_clock_in_5)
                    .findViewById<ImageView>(R.id.iv_cover)?.visibility = View.INVISIBLE
            }
            6 -> {
                binding.clockList.findViewById<View>(R.id.include_clock_in_6)
                    .findViewById<ImageView>(R.id.iv_cover)?.visibility = View.INVISIBLE
            }
            7 -> {
                binding.clockList.findViewById<View>(R.id.include_clock_in_7)
                    .findViewById<ImageView>(R.id.iv_cover)?.visibility = View.INVISIBLE
            }
            8 -> {
                binding.clockList.findViewById<View>(R.id.include_clock_in_8)
                    .findViewById<ImageView>(R.id.iv_cover)?.visibility = View.INVISIBLE
            }
            9 -> {
                binding.clockList.findViewById<View>(R.id.include_clock_in_9)
                    .findViewById<ImageView>(R.id.iv_cover)?.visibility = View.INVISIBLE
            }
            10 -> {
                binding.clockList.findViewById<View>(R.id.include_clock_in_10)
                    .findViewById<ImageView>(R.id.iv_cover)?.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Makes every slot's iv_cover visible again, which marks all ten slots as unselected before
     * chooseSkin uncovers one.
     */
    private fun clearSkin() {
        binding.clockList.findViewById<View>(R.id.include_clock_in_1)
            .findViewById<ImageView>(R.id.iv_cover)?.visibility = View.VISIBLE
        binding.clockList.findViewById<View>(R.id.include_clock_in_2)
            .findViewById<ImageView>(R.id.iv_cover)?.visibility = View.VISIBLE
        binding.clockList.findViewById<View>(R.id.include_clock_in_3)
            .findViewById<ImageView>(R.id.iv_cover)?.visibility = View.VISIBLE
        binding.clockList.findViewById<View>(R.id.include_clock_in_4)
            .findViewById<ImageView>(R.id.iv_cover)?.visibility = View.VISIBLE
        binding.clockList.findViewById<View>(R.id.include_clock_in_5)
            .findViewById<ImageView>(R.id.iv_cover)?.visibility = View.VISIBLE
        binding.clockList.findViewById<View>(R.id.include_clock_in_6)
            .findViewById<ImageView>(R.id.iv_cover)?.visibility = View.VISIBLE
        binding.clockList.findViewById<View>(R.id.include_clock_in_7)
            .findViewById<ImageView>(R.id.iv_cover)?.visibility = View.VISIBLE
        binding.clockList.findViewById<View>(R.id.include_clock_in_8)
            .findViewById<ImageView>(R.id.iv_cover)?.visibility = View.VISIBLE
        binding.clockList.findViewById<View>(R.id.include_clock_in_9)
            .findViewById<ImageView>(R.id.iv_cover)?.visibility = View.VISIBLE
        binding.clockList.findViewById<View>(R.id.include_clock_in_10)
            .findViewById<ImageView>(R.id.iv_cover)?.visibility = View.VISIBLE
    }

    /**
     * With an empty list no slot image is loaded, so the slots keep whatever they showed before.
     */
    private fun fillSkin() {
        // Slots past the end of a shorter list keep their image.
        if (mList.size != 0) {
            // mList[0] cannot go out of range here, because the size check above guarantees at
            // least one element.
            ImageUtils.loadImg(
                binding.clockList.findViewById<View>(R.id.include_clock_in_1)
                    .findViewById<ImageView>(R.id.iv_clock_in), mList[0].url
            )

            // getOrNull returns null for an index past the end of the list, so loadImg receives a
            // null url for those slots instead of throwing.
            ImageUtils.loadImg(
                binding.clockList.findViewById<View>(R.id.include_clock_in_2)
                    .findViewById<ImageView>(R.id.iv_clock_in), mList.getOrNull(1)?.url
            )

            ImageUtils.loadImg(
                binding.clockList.findViewById<View>(R.id.include_clock_in_3)
                    .findViewById<ImageView>(R.id.iv_clock_in), mList.getOrNull(2)?.url
            )

            ImageUtils.loadImg(
                binding.clockList.findViewById<View>(R.id.include_clock_in_4)
                    .findViewById<ImageView>(R.id.iv_clock_in), mList.getOrNull(3)?.url
            )

            ImageUtils.loadImg(
                binding.clockList.findViewById<View>(R.id.include_clock_in_5)
                    .findViewById<ImageView>(R.id.iv_clock_in), mList.getOrNull(4)?.url
            )

            ImageUtils.loadImg(
                binding.clockList.findViewById<View>(R.id.include_clock_in_6)
                    .findViewById<ImageView>(R.id.iv_clock_in), mList.getOrNull(5)?.url
            )

            ImageUtils.loadImg(
                binding.clockList.findViewById<View>(R.id.include_clock_in_7)
                    .findViewById<ImageView>(R.id.iv_clock_in), mList.getOrNull(6)?.url
            )

            ImageUtils.loadImg(
                binding.clockList.findViewById<View>(R.id.include_clock_in_8)
                    .findViewById<ImageView>(R.id.iv_clock_in), mList.getOrNull(7)?.url
            )

            ImageUtils.loadImg(
                binding.clockList.findViewById<View>(R.id.include_clock_in_9)
                    .findViewById<ImageView>(R.id.iv_clock_in), mList.getOrNull(8)?.url
            )

            ImageUtils.loadImg(
                binding.clockList.findViewById<View>(R.id.include_clock_in_10)
                    .findViewById<ImageView>(R.id.iv_clock_in), mList.getOrNull(9)?.url
            )

        }

    }


    /**
     * @describe 限量皮肤的轮播
     */
    private fun initMarquee(clockInList: List<ClockInBean>) {
        for (i in 0 until 10) {
            val skinName = if (clockInList.size >= i + 1) {
                clockInList[i].name
            } else {
                "特斯拉-珍珠白"
            }
            // marqueeList is appended to and never cleared, so every non-empty emission of
            // clockInBeans adds ten more lines to the marquee.
            marqueeList.add(
                String.format(
                    "恭喜 %s 成功获得 %s",
                    DesensitizationUtils.getShowName(CommonUtil.genUid()),
                    skinName
                )
            )
        }
        // The marquee is started with the whole accumulated list, including lines added by earlier
        // emissions.
        binding.marqueeView?.startWithList(marqueeList)
    }


    override fun onStop() {
        super.onStop()
        // A non-empty marqueeList means initMarquee has already started the marquee. Before data
        // arrives there is nothing to stop.
        if (!isDestroyed && marqueeList.size != 0) {
            binding.marqueeView?.stopFlipping()
        }
    }

    override fun onResume() {
        super.onResume()
        // On the first resume marqueeList is still empty, so nothing starts here; initMarquee starts
        // the marquee once data arrives. Later resumes restart it after onStop stopped it.
        if (binding.marqueeView?.isFlipping != true && marqueeList.size != 0) {
            binding.marqueeView?.startWithList(marqueeList)
        }
    }

}
