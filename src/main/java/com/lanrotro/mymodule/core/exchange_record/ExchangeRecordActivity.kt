/*
 * Shows a paged list of records with pull-to-refresh and load-more, fetched through
 * ExchangeRecordViewModel and shown by ExchangeRecordAdapter. Refresh and load-more both call
 * getExchangeRecord with the current page, and both share one observer of exchangeRecordResult.
 * The isLoadMore flag, set before each request, tells that observer whether to replace or append
 * the list. page and isLoadMore are the only paging state, and initData resets them together.
 * After every result an empty-state view is toggled from the adapter's item count.
 */
package com.lanrotro.mymodule.core.exchange_record

import android.content.Context
import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.lanrotro.basicmodule.advertisement.AdManage
import com.lanrotro.basicmodule.base.mvvm.BaseMvvmActivity
import com.lanrotro.basicmodule.config.Config
import com.lanrotro.basicmodule.utils.DpAndPx
import com.lanrotro.basicmodule.utils.decoration.ItemDecoration
import com.lanrotro.mymodule.R
import com.lanrotro.mymodule.databinding.ActivityExchangeRecordBinding

class ExchangeRecordActivity: BaseMvvmActivity<ActivityExchangeRecordBinding, ExchangeRecordViewModel>(),
    OnLoadMoreListener {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, ExchangeRecordActivity::class.java))
        }
    }

    override fun getLayout() = R.layout.activity_exchange_record

    private var isLoadMore = false//是否加载更多
    /**
     * Pages are numbered from 1.
     */
    private var page = 1
    private var mList = arrayListOf<ExchangeRecordBean>()
    private val mAdapter by lazy { ExchangeRecordAdapter(mList) }

    /**
     * Serves both the first load and pull-to-refresh: it resets to page 1 in replace mode, so the
     * next result overwrites the list.
     */
    override fun initData() {
        isLoadMore = false
        page = 1
        viewModel.getExchangeRecord(page)
    }

    override fun initView() {
        initTitle("合成记录")
        binding.adapter = mAdapter
        binding.rvWelfare.addItemDecoration(ItemDecoration(0, 0, 0, DpAndPx.dp2px(10f)))
        // getInstance() may return null, in which case no ad is requested.
        AdManage.getInstance()?.showInsertAd(this, null)
    }

    override fun initListener() {
        binding.refreshLayout.setOnRefreshListener {
            initData()
        }
        mAdapter.loadMoreModule.setOnLoadMoreListener(this)
    }

    override fun initResponseListener() {
        viewModel.exchangeRecordResult.observe(this) {
            // The refresh indicator is stopped for every result, success or failure, so it does
            // not keep spinning after a response arrives.
            if (binding.refreshLayout.isRefreshing) {
                binding.refreshLayout.finishRefresh()
            }
            if (!it.isNullOrEmpty()) {
                if (!isLoadMore) {
                    mAdapter.setList(it)
                } else {
                    mAdapter.addData(it)
                }
                // A full page, as many as the view model asks for, means more may follow. A
                // shorter page ends loading more.
                if (it.size == Config.PAGE_SIZE) {
                    mAdapter.loadMoreModule.loadMoreComplete()
                } else {
                    mAdapter.loadMoreModule.loadMoreEnd()
                }
            } else if (it == null) {
                // A failed page is not counted, and tapping the footer asks for it again. On
                // refresh the previous list stays in place.
                if (isLoadMore) {
                    page -= 1
                    mAdapter.loadMoreModule.loadMoreFail()
                }
            } else {
                // An empty result ends paging; on refresh it also clears the previous list.
                if (!isLoadMore) {
                    mAdapter.setList(it)
                }
                mAdapter.loadMoreModule.loadMoreEnd()
            }
            initEmptyView()
        }
    }

    override fun onLoadMore() {
        // Once paging has ended, a late load-more callback must not advance the page.
        if (mAdapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End) {
            return
        }
        isLoadMore = true
        // The page is raised before the request, and a failed result rolls it back in the
        // observer. For example, from page 2 a failing load-more asks for 3, then page returns to
        // 2.
        page += 1
        viewModel.getExchangeRecord(page)
    }

    private fun initEmptyView() {
        // The empty state follows the adapter's data, not the last result, so an empty load-more
        // page keeps earlier items on screen.
        if (mAdapter.data.size == 0) {
            binding.includeEmpty.visibility = View.VISIBLE
        } else {
            binding.includeEmpty.visibility = View.GONE
        }
    }

    override fun initViewModel(): ExchangeRecordViewModel {
        return ExchangeRecordViewModel()
    }

    override fun initSuperData() {
    }
}
