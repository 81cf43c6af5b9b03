/*
 * Resolves the user-info screen's views by id once at construction: the avatar, the WeChat text
 * and row, the phone row, and the sign-out and logout texts, each kept as a @JvmField that callers
 * read directly.
 */
package com.lanrotro.mymodule.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.lanrotro.basicmodule.databinding.BaseBinding
import com.lanrotro.mymodule.R

/** Binding of layout activity_user_info (hand-written; no data-binding compiler here). */
class ActivityUserInfoBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    @JvmField val ivHead: ImageView = root.findViewById(R.id.iv_head)
    @JvmField val tvWechat: TextView = root.findViewById(R.id.tv_wechat)
    @JvmField val flWechat: View = root.findViewById(R.id.fl_wechat)
    @JvmField val flPhone: View = root.findViewById(R.id.fl_phone)
    @JvmField val tvSignOut: TextView = root.findViewById(R.id.tv_sign_out)
    @JvmField val tvLogout: TextView = root.findViewById(R.id.tv_logout)
}
