/*
 * Fragment counterpart of the MVVM base activity: createView inflates the layout through data
 * binding, then the view model is fetched by the class initViewModel returns, and its loading and
 * message LiveData drive BaseFragment's loading indicator and toasts. setupPresenterOrViewModel
 * must run before initBaseResponseListener, since viewModel is lateinit.
 */
package com.lanrotro.basicmodule.base.mvvm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.lanrotro.basicmodule.base.BaseFragment

abstract class BaseMvvmFragment<T : ViewDataBinding, M : BaseViewModel> : BaseFragment() {

    lateinit var binding: T
    lateinit var viewModel: M

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is inflated unattached because the fragment machinery adds the returned root to
        // the container itself.
        binding = DataBindingUtil.inflate(inflater, getLayout(), container, false)
        // Ties layout bindings to the view's lifecycle, so bound LiveData stops updating once the
        // view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    /**
     * Lets callers check before touching binding, which throws if read before createView runs.
     */
    fun isBindingInitialized() = ::binding.isInitialized

    override fun setupPresenterOrViewModel() {
        val genericMViewModel = initViewModel()
        viewModel = ViewModelProvider(this).get(genericMViewModel::class.java)
    }

    override fun initBaseResponseListener() {
        viewModel.showLoading.observe(this) {
            if (it) {
                showLoading()
            } else {
                hideLoading()
            }
        }
        viewModel.showMsg.observe(this) {
            showToast(it)
        }
        viewModel.showIntMsg.observe(this) {
            showToast(it)
        }
    }

    abstract fun initViewModel(): M
}
