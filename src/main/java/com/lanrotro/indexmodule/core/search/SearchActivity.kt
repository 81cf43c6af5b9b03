/*
 * Runs a search page: the typed keyword goes to SearchViewModel, and the returned WelfareBean
 * items fill a two-column grid through WelfareAdapter. Taps on an item's collect icon go to
 * WelfareViewModel's collect or unCollect, and tapping call hands the item to CompositeHelper.
 * mCurrentCollectPosition links a tap to its later result: the click handler stores the row before
 * calling the view model, and the collectResult and unCollectResult observers read it back to flip
 * and redraw only that row. Loading is shown before each search request and hidden in the
 * observers.
 */
package com.lanrotro.indexmodule.core.search

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.KeyEvent
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.lanrotro.basicmodule.advertisement.InfoFlowAdHelper
import com.lanrotro.basicmodule.base.mvvm.BaseMvvmActivity
import com.lanrotro.basicmodule.db.user.SpUser
import com.lanrotro.basicmodule.happy_call.lolgin.LoginHelper
import com.lanrotro.basicmodule.utils.AppStoreHelper
import com.lanrotro.basicmodule.utils.DpAndPx
import com.lanrotro.basicmodule.utils.FastClickUtil
import com.lanrotro.basicmodule.utils.SoftKeyboardUtil
import com.lanrotro.basicmodule.widgets.AutoCleanEditText
import com.lanrotro.indexmodule.R
import com.lanrotro.indexmodule.core.welfare.WelfareAdapter
import com.lanrotro.indexmodule.core.welfare.WelfareViewModel
import com.lanrotro.indexmodule.core.welfare.entity.WelfareBean
import com.lanrotro.indexmodule.core.welfare.utils.CompositeHelper
import com.lanrotro.indexmodule.core.welfare.utils.WelfareDecoration
import com.lanrotro.indexmodule.databinding.ActivitySearchBinding

/**
 * description : 搜索页
 */
class SearchActivity : BaseMvvmActivity<ActivitySearchBinding, SearchViewModel>() {

    private var mList: ArrayList<WelfareBean> = ArrayList()
    /**
     * The adapter is built lazily around mList, the list that the span lookup below checks for
     * emptiness.
     */
    private val mAdapter by lazy { WelfareAdapter(mList) }
    private val welfareViewModel by lazy { ViewModelProvider(this)[WelfareViewModel::class.java] }

    /**
     * Stays -1 until the first collect tap and is not reset afterwards, so the observers check it
     * against -1 and against the current data size.
     */
    private var mCurrentCollectPosition: Int = -1//当前张更新关注状态的item坐标

    companion object {

        /**
         * 启动
         */
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, SearchActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getLayout(): Int = R.layout.activity_search

    override fun initSuperData() {

    }

    override fun initView() {
        binding.rvSearch.adapter = mAdapter
        //网格布局管理器
        val manager = GridLayoutManager(this, 2)
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // A position spans both columns when mList is empty or when it is the footer;
                // otherwise it takes one column. Example: with five items and the footer at
                // position 5, items 0 to 4 pair up into rows and the footer gets a row of its own.
                return if (mList.size == 0 || mAdapter.footerViewPosition == position) {
                    //列表数据为0说明加载了空白页
                    2
                } else {
                    1
                }
            }
        }
        binding.rvSearch.layoutManager = manager
        binding.rvSearch.addItemDecoration(WelfareDecoration(DpAndPx.dp2px(4f)))
        //信息流广告
        if (!AppStoreHelper.isAppStore()) InfoFlowAdHelper.initAd(this, binding.flAd)
    }

    override fun initData() {

    }

    override fun initListener() {
        //搜索点击
        binding.tvSearch.setOnClickListener { search() }
        // Only an ENTER key-down event starts a search, so editor actions that arrive with a null
        // event do nothing here. Returning false lets the editor's default handling run as well.
        binding.etSearch.setOnEditorActionListener { _, _, event ->
            if (event != null && KeyEvent.KEYCODE_ENTER == event.keyCode && event.action == KeyEvent.ACTION_DOWN) {
                search()
            }
            false
        }
        mAdapter.setOnItemChildClickListener { _, view, position ->
            if (FastClickUtil.isFastClick(view.id)) return@setOnItemChildClickListener
            //点击关注、关注之前需要登录
            if (!SpUser.checkLogin()) {
                showToast("啊哦~网络走神了，您可以再试试看哦~")
                LoginHelper.login(this)
                return@setOnItemChildClickListener
            }
            // The item is looked up only after the login check, so a logged-out tap reaches
            // neither view model.
            val item = mAdapter.data[position]
            when (view.id) {
                R.id.iv_collect -> {
                    //记录关注的item的位置，数据变更后只更新当前item
                    mCurrentCollectPosition = position
                    // The current flag decides the direction: a collected item is un-collected and
                    // any other item is collected.
                    if (item.isCollect()) {
                        welfareViewModel.unCollect(item.id)
                    } else {
                        welfareViewModel.collect(item.id)
                    }
                }
                R.id.tv_call -> {
                    CompositeHelper().call(this, item, welfareViewModel)
                }
            }
        }
        binding.ivBack.setOnClickListener { finish() }
    }

    /**
     * 搜索
     */
    private fun search() {
        // Trimming every character up to ' ' removes spaces and control characters, so input made
        // only of whitespace becomes empty and is rejected below.
        val keyword = findViewById<AutoCleanEditText>(R.id.et_search).text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(keyword)) {
            showToast("请输入想要搜索的福利")
            return
        }
        // This loading indicator is hidden by the searchResult observer. The view model posts a
        // list after every request, including failed ones.
        showLoading()
        viewModel.search(keyword)
    }

    override fun initResponseListener() {
        viewModel.searchResult.observe(this) {
            hideLoading()
            // A null or empty result only shows a toast and does not call setList, so the previous
            // results stay on screen.
            if (it != null && it.isNotEmpty()) mAdapter.setList(it) else showToast(
                "没搜到相关福利，要不换个姿势再试试看~"
            )
        }
        //关注
        welfareViewModel.collectResult.observe(this) {
            hideLoading()
            // The bounds check skips a stored row that no longer exists. Example: position 7 with
            // 5 items gives 4 >= 7, which is false, so nothing changes. The local flag flips only
            // when the result is true.
            if (it == true && mCurrentCollectPosition != -1 && mAdapter.data.size - 1 >= mCurrentCollectPosition) {
                showToast("关注成功")
                mAdapter.data[mCurrentCollectPosition].changeCollect()
                mAdapter.notifyCollectStatusChanged(mCurrentCollectPosition)
            }
        }
        //取消关注
        welfareViewModel.unCollectResult.observe(this) {
            hideLoading()
            // Same guard as the collect observer. changeCollect toggles the flag back, so the same
            // call serves both directions.
            if (it == true && mCurrentCollectPosition != -1 && mAdapter.data.size - 1 >= mCurrentCollectPosition) {
                showToast("取消关注")
                mAdapter.data[mCurrentCollectPosition].changeCollect()
                mAdapter.notifyCollectStatusChanged(mCurrentCollectPosition)
            }
        }

    }

    override fun initViewModel() = SearchViewModel()

    override fun onPause() {
        super.onPause()
        // The soft keyboard is hidden whenever the page loses focus.
        SoftKeyboardUtil.hideSoftKeyboard(this@SearchActivity)
    }
}
