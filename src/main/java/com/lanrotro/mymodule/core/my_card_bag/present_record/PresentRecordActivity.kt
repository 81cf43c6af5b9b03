/*
 * Shows the signed-in user's present records as a paged list, with pull-to-refresh and load-more.
 * initData asks the view model for page 1, and onLoadMore asks for the next page. Each reply
 * arrives through presentRecord, where the observer either replaces or appends rows and then sets
 * the load-more footer and the empty view. The fields isLoadMore and page are set before each
 * request and read when its reply arrives, so they must be updated before getPresentRecord is
 * called.
 */
package com.lanrotro.mymodule.core.my_card_bag.present_record

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer

import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.lanrotro.basicmodule.base.mvvm.BaseMvvmActivity
import com.lanrotro.basicmodule.config.Config
import com.lanrotro.basicmodule.utils.DpAndPx
import com.lanrotro.basicmodule.utils.decoration.ItemDecoration
import com.lanrotro.mymodule.R
import com.lanrotro.mymodule.databinding.ActivityPresentRecordBinding

class PresentRecordActivity :
    BaseMvvmActivity<ActivityPresentRecordBinding, PresentRecordViewModel>(),
    OnLoadMoreListener {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, PresentRecordActivity::class.java))
        }
    }

    override fun getLayout() = R.layout.activity_present_record

    /**
     * True while the pending request is a load-more, so the observer appends instead of replacing;
     * initData resets it to false.
     */
    private var isLoadMore = false
    /**
     * One-based number of the most recently requested page; a failed load-more steps it back.
     */
    private var page = 1
    private var mList = arrayListOf<PresentRecordBean>()
    /**
     * The adapter is built lazily around mList, so mList is its starting data.
     */
    private val mAdapter by lazy { PresentRecordAdapter(mList) }

    override fun initData() {
        isLoadMore = false
        page = 1
        viewModel.getPresentRecord(page)
    }

    override fun initView() {
        initTitle("赠送记录")
        binding.adapter = mAdapter
        binding.rvRecord.addItemDecoration(
            ItemDecoration(
                0,
                0,
                0,
                DpAndPx.dp2px(10f)
            )
        )
    }

    override fun initListener() {
        // A refresh restarts from page 1 with isLoadMore false, so its result replaces the whole
        // list.
        binding.refreshLayout.setOnRefreshListener {
            initData()
        }
        mAdapter.loadMoreModule.setOnLoadMoreListener(this)
    }

    override fun initResponseListener() {
        viewModel.presentRecord.observe(this, Observer {
            // The refresh spinner stops whatever the reply is, including a failure.
            if (binding.refreshLayout.isRefreshing) binding.refreshLayout.finishRefresh()
            if (!it.isNullOrEmpty()) {
                if (!isLoadMore) {
                    mAdapter.setList(it)
                } else {
                    mAdapter.addData(it)
                }
                // A full page means more records may follow
                if (it.size == Config.PAGE_SIZE) {
                    mAdapter.loadMoreModule.loadMoreComplete()
                } else {
                    mAdapter.loadMoreModule.loadMoreEnd()
                }
            } else if (it == null) {
                // A failed page is not counted, and tapping the footer asks for it again. On
                // refresh the current rows stay in place.
                if (isLoadMore) {
                    page--
                    mAdapter.loadMoreModule.loadMoreFail()
                }
            } else {
                // An empty page ends paging; on refresh it also clears the current rows.
                if (!isLoadMore) {
                    mAdapter.setList(it)
                }
                mAdapter.loadMoreModule.loadMoreEnd()
            }
            // Runs after every reply, so a failed first load with no rows still shows the empty
            // view.
            initEmptyView()
        })
    }

    override fun onLoadMore() {
        // Once paging has ended, further load-more calls send no request.
        if (mAdapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End) return
        isLoadMore = true
        // After page 1 this asks for page 2; if that fails, the observer sets page back to 1.
        page++
        viewModel.getPresentRecord(page)
    }

    override fun initSuperData() {}


    private fun initEmptyView() {
        if (mAdapter.data.size == 0) {
            binding.includeEmpty.visibility = View.VISIBLE
        } else {
            binding.includeEmpty.visibility = View.GONE
        }
    }

    override fun initViewModel(): PresentRecordViewModel {
        return PresentRecordViewModel()
    }
}
