/*
 * Shows the stored user's friends in a paged list with pull to refresh and load more, plus a share
 * button for inviting friends. initData resets to page 1 and asks the view model, and onLoadMore
 * raises the page and asks again. Each answer comes back through myFriends, where isLoadMore
 * decides whether the page replaces or extends the adapter's list. The page size decides whether
 * more can be loaded, and the empty view follows the adapter's data after every answer.
 */
package com.lanrotro.basicmodule.happy_call.invite_friend.my_friend

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.lanrotro.basicmodule.R
import com.lanrotro.basicmodule.base.mvvm.BaseMvvmActivity
import com.lanrotro.basicmodule.config.Config
import com.lanrotro.basicmodule.databinding.ActivityMyFriendBinding
import com.lanrotro.basicmodule.db.user.SpUser
import com.lanrotro.basicmodule.happy_call.lolgin.LoginHelper
import com.lanrotro.basicmodule.listener.OnFastClickListener
import com.lanrotro.basicmodule.utils.DpAndPx
import com.lanrotro.basicmodule.utils.decoration.ItemDecoration
import com.lanrotro.basicmodule.widgets.dialog.DialogHelper
import com.lanrotro.basicmodule.widgets.dialog.share.ShareDialog
import com.lanrotro.basicmodule.widgets.dialog.share.ShareType
import com.lanrotro.umeng.share.UmShareManage

class MyFriendActivity : BaseMvvmActivity<ActivityMyFriendBinding, MyFriendViewModel>(),
    OnLoadMoreListener {

    /**
     * True while the latest request came from onLoadMore. initData clears it so the next answer
     * replaces the list instead of appending.
     */
    private var isLoadMore = false
    /**
     * Page of the latest request, starting at 1. A failed load-more page lowers it again, so a
     * retry asks for the same page.
     */
    private var page = 1
    private var mList = java.util.ArrayList<MyFriendBean>()
    private val mAdapter by lazy { MyFriendAdapter(mList) }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, MyFriendActivity::class.java))
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_my_friend
    }

    override fun initSuperData() {

    }

    override fun initData() {

        isLoadMore = false
        page = 1
        viewModel.getMyFriends(page)
    }

    override fun initView() {
        initTitle("我的好友");
        binding.setAdapter(mAdapter)
        binding.rvFriend.addItemDecoration(ItemDecoration(0, 0, 0, DpAndPx.dp2px(10f)))


    }

    override fun initListener() {


        // Pull to refresh reloads from page 1, the same path as opening the screen.
        binding.refreshLayout.setOnRefreshListener { initData() }
        mAdapter.loadMoreModule.setOnLoadMoreListener(this)

        // Sharing an invite needs a logged-in user; without one the tap starts login instead.
        findViewById<ImageView>(R.id.iv_share).setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                if (SpUser.checkLogin()) {
                    DialogHelper.show(ShareDialog().setShareInfo(ShareType.InviteFriend), this@MyFriendActivity)
                } else LoginHelper.login(this@MyFriendActivity)
            }
        })

    }

    override fun initViewModel(): MyFriendViewModel {
        return MyFriendViewModel()
    }

    override fun initResponseListener() {
        viewModel.myFriends.observe(this) {
            // The refresh spinner stops on every answer, whether it holds data, is empty or
            // failed.
            if (binding.refreshLayout.isRefreshing) binding.refreshLayout.finishRefresh()
            if (!it.isNullOrEmpty()) {
                if (!isLoadMore) mAdapter.setList(it)
                else mAdapter.addData(it)
                // A full page, as many as the view model asks for, means more may follow. A
                // shorter page ends loading.
                if (it.size == Config.PAGE_SIZE)
                    mAdapter.loadMoreModule.loadMoreComplete()
                else mAdapter.loadMoreModule.loadMoreEnd()
            } else if (it == null) {
                // A failed page is not counted, and tapping the footer asks for it again.
                if (isLoadMore) {
                    page--
                    mAdapter.loadMoreModule.loadMoreFail()
                }
            } else {
                // An empty first page clears the friends shown before.
                if (!isLoadMore) mAdapter.setList(it)
                mAdapter.loadMoreModule.loadMoreEnd()
            }

            // Runs after failures too, so the empty view always matches what the adapter holds,
            // not only what the last page held.
            initEmptyView()
        }
    }


    override fun onLoadMore() {
        // After a short or empty page has ended loading, further calls return early so the page
        // number does not keep climbing. For example, once page 3 comes back short, page stays 3.
        if (mAdapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End)
            return
        isLoadMore = true
        page++
        viewModel.getMyFriends(page)
    }

    private fun initEmptyView() {
        if (mAdapter.data.isEmpty()) {
            binding.includeEmpty.setVisibility(View.VISIBLE)
        } else {
            binding.includeEmpty.setVisibility(View.GONE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Every activity result is also forwarded to UmShareManage after the default handling.
        UmShareManage.onActivityResult(this, requestCode, resultCode, data)
    }


}
