/*
 * Shows a paged two-column grid of welfare items of one type, with pull-to-refresh, load-more,
 * follow and unfollow, and a call action. The type comes in through the arguments that newInstance
 * sets, and initSuperData reads it back. initData and onLoadMore ask the view model for a page,
 * and the welfareResult observer either replaces the list or appends to it, depending on
 * isLoadMore. A tap on the follow icon stores the row in mCurrentCollectPosition, so the follow
 * and unfollow observers know which item to flip. EventBus card events make the adapter redraw
 * composite status.
 */
package com.lanrotro.indexmodule.core.welfare

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.lanrotro.basicmodule.base.BaseActivity
import com.lanrotro.basicmodule.base.mvvm.BaseMvvmFragment
import com.lanrotro.basicmodule.config.Config
import com.lanrotro.basicmodule.db.user.SpUser
import com.lanrotro.basicmodule.event.CardEvent
import com.lanrotro.basicmodule.event.CardTransformEvent
import com.lanrotro.basicmodule.happy_call.lolgin.LoginHelper
import com.lanrotro.basicmodule.utils.DpAndPx
import com.lanrotro.basicmodule.utils.FastClickUtil
import com.lanrotro.indexmodule.R
import com.lanrotro.indexmodule.core.welfare.entity.WelfareBean
import com.lanrotro.indexmodule.core.welfare.utils.CompositeHelper
import com.lanrotro.indexmodule.core.welfare.utils.WelfareDecoration
import com.lanrotro.indexmodule.databinding.FragmentWelfareBinding
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 福利
 */
class WelfareFragment : BaseMvvmFragment<FragmentWelfareBinding, WelfareViewModel>(), OnLoadMoreListener {

    companion object {
        @JvmStatic
        fun newInstance(welfareType: Int): WelfareFragment {
            return WelfareFragment().apply {
                arguments = Bundle().apply {
                    // This key must match the one read in initSuperData.
                    putInt("welfare_type", welfareType)
                }
            }
        }
    }

    // 是否加载更多
    private var isLoadMore = false

    // 福利类型
    private var mWelfareType: Int = 1
    // 页数
    private var page: Int = 1
    /**
     * The adapter is built over this list, and the span lookup checks its size.
     */
    private var mList: ArrayList<WelfareBean> = ArrayList()
    private val mAdapter: WelfareAdapter by lazy {
        WelfareAdapter(mList)
    }
    /**
     * -1 means no follow action is pending; a tap on the follow icon sets it and the result
     * observers read it.
     */
    private var mCurrentCollectPosition = -1

    override fun getLayout(): Int {
        return R.layout.fragment_welfare
    }

    override fun initSuperData() {
        arguments?.let {
            // If the bundle lacks the key, getInt yields 0 rather than the field's default of 1.
            mWelfareType = it.getInt("welfare_type")
        }
    }

    override fun initData() {
        // Resetting both makes the next result replace the list instead of appending to it, for
        // the first load and for pull-to-refresh alike.
        isLoadMore = false
        page = 1
        viewModel.getWelfare(page, mWelfareType)
    }

    override fun initView() {
        binding.adapter = mAdapter

        val manager = GridLayoutManager(context, 2)
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Items take one of two columns. The footer spans both, and so does any position
                // while mList is empty. Example: three items with the footer at position 3 give
                // spans 1, 1, 1, 2.
                return if (mList.size != 0 && mAdapter.footerViewPosition != position) {
                    1
                } else {
                    2
                }
            }
        }
        binding.rvWelfare.layoutManager = manager
        binding.rvWelfare.addItemDecoration(WelfareDecoration(DpAndPx.dp2px(4f)))
    }

    override fun initListener() {
        binding.refreshLayout.setOnRefreshListener {
            initData()
        }

        mAdapter.setOnItemChildClickListener { _, view, position ->
            if (FastClickUtil.isFastClick(view.id)) {
                return@setOnItemChildClickListener
            }

            // 判断登录状态
            if (!SpUser.checkLogin()) {
                LoginHelper.showLoginDialog(this@WelfareFragment)
                return@setOnItemChildClickListener
            }

            // Exits quietly if the adapter holds no item at this position.
            val welfare = mAdapter.data[position] ?: return@setOnItemChildClickListener
            when (view.id) {
                R.id.iv_collect -> {
                    // 取消关注、关注
                    mCurrentCollectPosition = position
                    if (welfare.isCollect()) {
                        viewModel.unCollect(welfare.id)
                    } else {
                        viewModel.collect(welfare.id)
                    }
                }
                R.id.tv_call -> {
                    // 打电话
                    CompositeHelper().call(activity as BaseActivity, welfare, viewModel)
                }
            }
        }

        mAdapter.loadMoreModule.setOnLoadMoreListener(this)
    }

    override fun initResponseListener() {
        viewModel.collectResult.observe(this) {
            hideLoading()
            // The size check keeps a stale position from indexing past the end. Example: with 5
            // items, position 5 fails because 4 >= 5 is false. On success the item's state is
            // toggled locally instead of reloading the page.
            if (it == true && mCurrentCollectPosition != -1 && mAdapter.data.size - 1 >= mCurrentCollectPosition) {
                showToast("关注成功")

                // 修改状态
                mAdapter.data[mCurrentCollectPosition].changeCollect()
                mAdapter.notifyCollectStatusChanged(mCurrentCollectPosition)
            }
        }
        viewModel.unCollectResult.observe(this) {
            hideLoading()
            if (it == true && mCurrentCollectPosition != -1 && mAdapter.data.size - 1 >= mCurrentCollectPosition) {
                showToast("取消关注")

                // 修改状态
                mAdapter.data[mCurrentCollectPosition].changeCollect()
                mAdapter.notifyCollectStatusChanged(mCurrentCollectPosition)
            }
        }

        viewModel.welfareResult.observe(this) {
            hideLoading()
            if (binding.refreshLayout.isRefreshing) {
                binding.refreshLayout.finishRefresh()
            }
            if (it != null && it.isNotEmpty()) {
                // isLoadMore is false after initData and true after onLoadMore, which picks
                // between replacing and appending.
                if (!isLoadMore) {
                    mAdapter.setList(it)
                } else {
                    mAdapter.addData(it)
                }
                // A full page of Config.PAGE_SIZE items means more may follow. A shorter or empty
                // page ends load-more, and onLoadMore checks for that state.
                if (it.size == Config.PAGE_SIZE) {
                    mAdapter.loadMoreModule.loadMoreComplete()
                } else {
                    mAdapter.loadMoreModule.loadMoreEnd()
                }
            } else {
                mAdapter.loadMoreModule.loadMoreEnd()
            }
            // Runs after every result, so an empty first page shows the empty view.
            initEmptyView()
        }
    }

    /**
     * Both card events only redraw composite status; the list is not reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCardEvent(event: CardEvent) {
        mAdapter.notifyCompositeStatusChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCardTransformEvent(event: CardTransformEvent) {
        mAdapter.notifyCompositeStatusChanged()
    }

    override fun onLoadMore() {
        // Stops paging once the last result ended load-more.
        if (mAdapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End) return
        isLoadMore = true
        page++
        viewModel.getWelfare(page, mWelfareType)
    }

    private fun initEmptyView() {
        if (mAdapter.data.size == 0) {
            binding.includeEmpty.visibility = View.VISIBLE
        } else {
            binding.includeEmpty.visibility = View.GONE
        }
    }

    override fun initViewModel(): WelfareViewModel {
        return WelfareViewModel()
    }

    override fun useEventBus(): Boolean {
        return true
    }

}
