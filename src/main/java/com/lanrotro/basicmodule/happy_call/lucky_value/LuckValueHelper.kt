/*
 * Adds luck for a logged-in user through a LuckyValueViewModel and turns the stored luck into a
 * success-rate percentage string. addLuckValue does nothing unless the user is logged in. On
 * success it posts a CardEvent and then reports the amount to the caller.
 */
package com.lanrotro.basicmodule.happy_call.lucky_value

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.lanrotro.basicmodule.db.user.SpUser
import com.lanrotro.basicmodule.event.CardEvent
import com.lanrotro.basicmodule.event.EventBusHelper
import java.text.DecimalFormat

object LuckValueHelper {
    /**
     * Replaced by a fresh lookup from the given owner on every call that passes the login check.
     */
    private var luckyValueViewModel: LuckyValueViewModel? = null

    /**
     * 增加幸运值
     */
    fun addLuckValue(
        luck: Int,
        viewModelStoreOwner: ViewModelStoreOwner,
        addLuckValueSuccess: ((value: Int) -> Unit)
    ) {
        if (!SpUser.checkLogin()) return
        luckyValueViewModel =
            ViewModelProvider(viewModelStoreOwner).get(LuckyValueViewModel::class.java)
        luckyValueViewModel?.addLuck(luck) {
            EventBusHelper.post(CardEvent())
            // The caller receives the amount requested, not the new total that the server
            // returned.
            addLuckValueSuccess(luck)
        }
    }

    fun getSuccessRate(): String {
        val luck = SpUser.getUserInfo().luck
        val successRate: Float
        // Thresholds are checked in ascending order, so the first bound above luck wins; for
        // example, luck 120 fails the check against 100 and matches the one against 150, giving
        // 70.
        when {
            luck < 40 -> successRate = 30f
            luck < 50 -> successRate = 40f
            luck < 70 -> successRate = 50f
            luck < 100 -> successRate = 60f
            luck < 150 -> successRate = 70f
            luck < 250 -> successRate = 75f
            luck < 500 -> successRate = 80f
            luck < 800 -> successRate = 85f
            luck < 1300 -> successRate = 90f
            luck < 1800 -> successRate = 95f
            luck < 2500 -> successRate = 96f
            luck < 3500 -> successRate = 97f
            luck < 4500 -> successRate = 98f
            else -> successRate = 99f
        }
        // The pattern forces two decimals, so 70f becomes "70.00%".
        return DecimalFormat("######0.00").format(successRate) + "%"
    }
}
