/*
 * Handles clicks on the home screen's search, clock-in, card-collect and nine-color entries,
 * acting as the fast-click listener shared by IndexFragment. Each click first checks
 * SpUser.checkLogin. A logged-in user is sent to the matching activity, and anyone else gets the
 * login dialog.
 */
package com.lanrotro.indexmodule.core.index

import android.view.View

import com.lanrotro.basicmodule.happy_call.lolgin.LoginHelper
import com.lanrotro.basicmodule.listener.OnFastClickListener
import com.lanrotro.indexmodule.R
import com.lanrotro.indexmodule.core.cardcollect.CardCollectActivity
import com.lanrotro.indexmodule.core.clockin.ClockInActivity
import com.lanrotro.basicmodule.db.user.SpUser
import com.lanrotro.indexmodule.core.search.SearchActivity
import com.lanrotro.treasuremodule.core.dice.RectangularRingDiceActivity

class IndexListener(var fragment: IndexFragment) : OnFastClickListener() {

    override fun onViewClick(view: View) {
        if (SpUser.checkLogin()) {
            // Ids other than these four do nothing.
            when (view.id) {
                R.id.tv_search -> {
                    // The fragment's context is null when it is detached, and then the click does
                    // nothing.
                    fragment.context?.let { SearchActivity.start(it) }
                }
                R.id.ll_daka -> {
                    fragment.context?.let { ClockInActivity.start(it) }
                }
                R.id.ll_jika -> {
                    fragment.context?.let { CardCollectActivity.start(it) }
                }
                R.id.ll_nine_color -> {
                    fragment.context?.let { RectangularRingDiceActivity.start(it) }
                }
            }
        } else {
            LoginHelper.showLoginDialog(fragment)
        }
    }

}
