package com.lanrotro.mymodule.core.my_card_bag

import android.text.TextUtils
import android.view.View
import com.lanrotro.basicmodule.event.EventBusHelper
import com.lanrotro.basicmodule.event.MainTabEvent
import com.lanrotro.basicmodule.listener.OnFastClickListener
import com.lanrotro.basicmodule.widgets.dialog.DialogHelper
import com.lanrotro.basicmodule.widgets.dialog.share.ShareDialog
import com.lanrotro.basicmodule.widgets.dialog.share.ShareType
import com.lanrotro.mymodule.R
import com.lanrotro.mymodule.core.my_card_bag.card_transform.CardTransformActivity
import com.lanrotro.mymodule.core.my_card_bag.present_record.PresentRecordActivity

/**
 * Buttons of the card bag: gift records (title right), back to the call tab, convert or ask a
 * friend (as the operation button reads), and give the selected card to a friend.
 */
class MyCardBagListener(var activity: MyCardBagActivity) : OnFastClickListener() {

    override fun onViewClick(view: View) {
        when (view.id) {
            R.id.tv_right -> PresentRecordActivity.start(activity)

            R.id.iv_call -> {
                // Page 1 of the main pager is the call tab.
                EventBusHelper.post(MainTabEvent(1))
                activity.finish()
            }

            R.id.tv_operation -> {
                if (TextUtils.equals(activity.binding.tvOperation.text, activity.getString(R.string.convert))) {
                    CardTransformActivity.start(activity)
                } else {
                    DialogHelper.show(
                        ShareDialog().setShareInfo(ShareType.AskForCard, activity.currentType.id.toString()),
                        activity
                    )
                }
            }

            R.id.tv_send -> DialogHelper.show(
                ShareDialog().setShareInfo(ShareType.GiveCard, activity.currentType.id.toString()),
                activity
            )
        }
    }
}
