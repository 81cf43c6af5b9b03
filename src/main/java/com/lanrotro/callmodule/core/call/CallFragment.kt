/*
 * Hosts the call screen: once its layout exists, it hands the layout's tab strip and pager to a
 * tab helper that wires pages and titles together, while its other setup hooks do nothing.
 */
package com.lanrotro.callmodule.core.call

import com.lanrotro.basicmodule.base.BaseFragment
import com.lanrotro.callmodule.R

class CallFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): CallFragment = CallFragment()
    }

    override fun getLayout(): Int = R.layout.fragment_call

    override fun initSuperData() {}

    override fun initData() {}

    override fun initView() {
        CallTabHelper(this).init(
            requireView().findViewById(R.id.tab_layout),
            requireView().findViewById(R.id.view_pager)
        )
    }

    override fun initListener() {}

    override fun initResponseListener() {}
}
