/*
 * Binding for the friend-list layout: its three views are found once when the binding is built,
 * and the adapter variable goes straight to the list.
 */
package com.lanrotro.basicmodule.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.RecyclerView
import com.lanrotro.basicmodule.R
import com.lanrotro.basicmodule.happy_call.invite_friend.my_friend.MyFriendAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/** Binding of layout activity_my_friend (variable: adapter). */
class ActivityMyFriendBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {

    @JvmField val rvFriend: RecyclerView = root.findViewById(R.id.rv_friend)
    @JvmField val refreshLayout: SmartRefreshLayout = root.findViewById(R.id.refresh_layout)
    @JvmField val includeEmpty: View = root.findViewById(R.id.include_empty)

    /**
     * A null adapter detaches the list's current adapter.
     */
    fun setAdapter(adapter: MyFriendAdapter?) {
        rvFriend.adapter = adapter
    }
}
