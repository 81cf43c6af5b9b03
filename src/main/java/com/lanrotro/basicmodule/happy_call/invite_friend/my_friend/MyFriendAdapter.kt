/*
 * Binds each MyFriendBean to one basic_item_my_friend row, and the list passed in becomes the
 * quick adapter's data.
 */
package com.lanrotro.basicmodule.happy_call.invite_friend.my_friend

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanrotro.basicmodule.R
import com.lanrotro.basicmodule.utils.image.ImageLoaderUtils

/**
 * 好友列表：头像和昵称，支持加载更多。
 */
class MyFriendAdapter(list: ArrayList<MyFriendBean>) :
    BaseQuickAdapter<MyFriendBean, BaseViewHolder>(R.layout.basic_item_my_friend, list), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: MyFriendBean) {
        holder.setText(R.id.tv_name, item.name)
        // The default head image shows while the URL loads and also when loading fails, and the
        // picture is cropped to a circle.
        ImageLoaderUtils.loadRoundImage(holder.getView<ImageView>(R.id.iv_avatar), item.img_url, R.mipmap.ic_head_default, R.mipmap.ic_head_default)
    }
}
