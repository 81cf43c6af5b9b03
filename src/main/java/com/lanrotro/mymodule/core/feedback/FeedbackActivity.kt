/*
 * A feedback form screen where the user picks a type from a spinner, enters content and a contact
 * number, and submits it through FeedbackViewModel. The base activity's hooks set up the layout,
 * the spinner adapter over mList and the title bar's link to past feedback. They also add an
 * info-flow ad outside app-store builds and observe the result. The chosen type lives in
 * mFeedBackType; only the spinner listener writes it, and the submit button reads it. The activity
 * closes once the view model posts a non-null result.
 */
package com.lanrotro.mymodule.core.feedback

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.AdapterView
import androidx.core.content.ContextCompat
import com.lanrotro.basicmodule.advertisement.InfoFlowAdHelper
import com.lanrotro.basicmodule.base.mvvm.BaseMvvmActivity
import com.lanrotro.basicmodule.db.user.SpUser
import com.lanrotro.basicmodule.listener.OnFastClickListener
import com.lanrotro.basicmodule.router.RouterHelper
import com.lanrotro.basicmodule.router.RouterPaths
import com.lanrotro.basicmodule.utils.AppStoreHelper
import com.lanrotro.basicmodule.utils.SoftKeyboardUtil
import com.lanrotro.mymodule.R
import com.lanrotro.mymodule.databinding.ActivityFeedbackBinding

class FeedbackActivity : BaseMvvmActivity<ActivityFeedbackBinding, FeedbackViewModel>() {
    /**
     * This list is filled in init, before the lazy adapter below is first used in initView, so the
     * adapter always starts with all three entries.
     */
    private val mList = ArrayList<FeedBackType>()
    /**
     * This stays NULL until the user picks a row, and the view model rejects NULL with a toast, so
     * submitting without choosing never reaches the network.
     */
    private var mFeedBackType = FeedBackType.NULL
    private var mFirst = true
    /**
     * The adapter is lazy because it needs the activity as a context, which is only usable after
     * construction.
     */
    private val mAdapter by lazy { FeedbackSpinnerAdapter(this, mList) }

    init {
        mList.clear()
        // The hint row comes first: a Spinner does not report re-picking its current row, so BUG
        // at row 0 could never be chosen.
        mList.add(FeedBackType.NULL)
        mList.add(FeedBackType.BUG)
        mList.add(FeedBackType.SUGGESTION)
    }

    override fun getLayout(): Int {
        return R.layout.activity_feedback
    }

    override fun initViewModel(): FeedbackViewModel {
        return FeedbackViewModel()
    }

    override fun initSuperData() {
    }

    override fun initData() {
    }

    override fun initView() {
        initTitle("意见反馈")
        getTitleBarRightView()?.setText("反馈记录")
        getTitleBarRightView()?.visibility = View.VISIBLE

        binding.spinnerSelect.adapter = mAdapter

        if (!AppStoreHelper.isAppStore())
            InfoFlowAdHelper.initAd(this, findViewById(R.id.fl_ad))
    }

    override fun initListener() {
        getTitleBarRightView()?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // The right title view opens an H5 page whose address is built from the current
                // user's id, showing that user's feedback records.
                RouterHelper.build(RouterPaths.H5_PATH).withString(
                    "url",
                    String.format(
                        "http://www.app-host.example/static/html/app/index.html#/pages/reply/list?uid=%s&type=1",
                        SpUser.getUserInfo().userId
                    )
                ).navigation()
            }
        })

        binding.btnFeedback.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // The phone field's text is passed as the view model's qq argument and is checked
                // only for length there.
                viewModel.feedback(mFeedBackType, getString(binding.etContent), getString(binding.etPhone))
            }
        })

        binding.tvSuggestionType.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // The visible label forwards taps to the spinner, so the label acts as the control
                // that opens the dropdown.
                binding.spinnerSelect.performClick()
            }
        })

        // A Spinner reports its initial position 0 once it is laid out. Attaching the listener
        // after 500 ms keeps that report from marking the hint row as chosen.
        binding.spinnerSelect.postDelayed({
            binding.spinnerSelect.onItemSelectedListener = object :
                AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // Once the listener is attached, choosing the hint row sets mFeedBackType back
                    // to NULL and shows its name. The text turns white on any selection, including
                    // the hint.
                    mFeedBackType = mAdapter.getItem(position)
                    binding.tvSuggestionType.setTextColor(ContextCompat.getColor(this@FeedbackActivity, R.color.white))
                    binding.tvSuggestionType.text = mFeedBackType.typeName
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {

                }
            }
        }, 500)
    }

    override fun initResponseListener() {
        // The view model only ever posts true, so this closes the screen only after a successful
        // submit; the null check covers an unset or cleared value.
        viewModel.feedbackResult.observe(this) { success: Boolean? ->
            if (success == null) return@observe

            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        // The keyboard is hidden whenever the screen loses focus, so it does not stay open over
        // the next screen.
        SoftKeyboardUtil.hideSoftKeyboard(this)
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, FeedbackActivity::class.java))
        }
    }
}
