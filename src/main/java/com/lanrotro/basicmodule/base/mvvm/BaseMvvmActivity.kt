/*
 * Base activity for MVVM screens: it sets the content view through data binding, gets a view model
 * of the type initViewModel names, and turns that model's loading and message LiveData into
 * BaseActivity's loading indicator and toasts.
 */
package com.lanrotro.basicmodule.base.mvvm

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.lanrotro.basicmodule.base.BaseActivity

/**
 * mvvm 的基类
 */
abstract class BaseMvvmActivity<T : ViewDataBinding, M : BaseViewModel> : BaseActivity() {

    lateinit var binding: T
    lateinit var viewModel: M

    override fun setContentViews() {
        binding = DataBindingUtil.setContentView(this, getLayout())
    }

    override fun setupPresenterOrViewModel() {
        val genericMViewModel = initViewModel()
        // Only the class of the object from initViewModel is used; the provider returns the
        // instance kept for this activity, so it survives configuration changes.
        viewModel = ViewModelProvider(this).get(genericMViewModel::class.java)
    }

    /**
     * Reads the lateinit viewModel, so setupPresenterOrViewModel must have run first or this
     * throws.
     */
    override fun initBaseResponseListener() {
        viewModel.showLoading.observe(this) {
            if (it) {
                showLoading()
            } else {
                hideLoading()
            }
        }
        viewModel.showMsg.observe(this) {
            if (!it.isNullOrEmpty()) {
                showToast(it)
            }
        }
        viewModel.showIntMsg.observe(this) {
            showToast(it)
        }
    }

    abstract fun initViewModel(): M
}
