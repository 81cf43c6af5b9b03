/*
 * Rolls a random card reward for a logged-in user during a call and reports it through a callback.
 * Each roll clears the shared list and fills it with one or more AddCardTypeBean entries, drawn
 * from a table that depends on whether the call is a normal call. A roll that yields the luck
 * value is handed to LuckValueHelper. Every other roll is sent to the server through
 * AddCardViewModel. On success both paths post a CardEvent and then pass the same shared list to
 * the caller's callback.
 */
package com.lanrotro.basicmodule.happy_call.addcard

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.lanrotro.basicmodule.db.user.SpUser
import com.lanrotro.basicmodule.entity.CardBean
import com.lanrotro.basicmodule.enums.CallType
import com.lanrotro.basicmodule.enums.CardType
import com.lanrotro.basicmodule.event.CardEvent
import com.lanrotro.basicmodule.event.EventBusHelper
import com.lanrotro.basicmodule.happy_call.lucky_value.LuckValueHelper
import java.util.Random

object AddCardHelper {

    /**
     * This single list is reused on every call, and callbacks receive this instance rather than a
     * copy, so a later roll overwrites what an earlier callback still holds.
     */
    val list = ArrayList<AddCardTypeBean>()

    private var addCardViewModel: AddCardViewModel? = null

    /**
     * Set only by the luck-value outcome; it decides which of the two paths below reports the
     * reward.
     */
    private var addLuckValue = false

    /**
     * 边电话，边添加卡片
     */
    fun addCard(
        viewModelStoreOwner: ViewModelStoreOwner, callType: CallType, addCardSuccess: (List<AddCardTypeBean>) -> Unit
    ) {

        // Logged-out users get no roll, and the callback is never invoked.
        if (!SpUser.checkLogin()) {
            return
        }

        // Both fields are reset first so nothing from a previous roll carries over.
        list.clear()
        addLuckValue = false

        if (callType == CallType.NormalCall) {
            // Values 0 to 18 are equally likely, so each case weighs n/19; for example, a plain
            // copper card comes from four values (4/19), and the luck value from two (2/19).
            when (Random().nextInt(19)) {
                0 -> {
                    list.add(AddCardTypeBean(CardType.SilverCard.id))
                    list.add(AddCardTypeBean(CardType.CopperCard.id))
                }
                1 -> list.add(AddCardTypeBean(CardType.GoldCard.id))
                2, 3 -> list.add(AddCardTypeBean(CardType.PurpleCard.id))
                4, 5, 6 -> list.add(AddCardTypeBean(CardType.SilverCard.id))
                7, 8, 9, 10 -> list.add(AddCardTypeBean(CardType.CopperCard.id))
                // The second argument is the count, so this grants two silver cards in one entry.
                11 -> list.add(AddCardTypeBean(CardType.SilverCard.id, 2))
                12 -> list.add(AddCardTypeBean(CardType.CopperCard.id, 2))
                13 -> {
                    list.add(AddCardTypeBean(CardType.PurpleCard.id, 1))
                    list.add(AddCardTypeBean(CardType.SilverCard.id, 1))
                    list.add(AddCardTypeBean(CardType.CopperCard.id, 1))
                }
                14 -> {
                    list.add(AddCardTypeBean(CardType.GoldCard.id, 1))
                    list.add(AddCardTypeBean(CardType.PurpleCard.id, 1))
                }
                15 -> list.add(AddCardTypeBean(CardType.PurpleCard.id, 2))
                16 -> list.add(AddCardTypeBean(CardType.GoldCard.id, 2))
                17, 18 -> {
                    addLuckValue = true
                    list.add(AddCardTypeBean(CardType.LuckValue.id, 1))
                }
                else -> list.add(AddCardTypeBean(CardType.CopperCard.id))
            }
        } else {
            // Values 0 to 13 are equally likely, so one special card comes from half of them
            // (7/14).
            when (Random().nextInt(14)) {
                7 -> list.add(AddCardTypeBean(CardType.GoldCard.id, 2))
                8, 9 -> list.add(AddCardTypeBean(CardType.GoldCard.id))
                10 -> list.add(AddCardTypeBean(CardType.SpecialCard.id, 2))
                11 -> list.add(AddCardTypeBean(CardType.PurpleCard.id, 2))
                12 -> list.add(AddCardTypeBean(CardType.SilverCard.id, 2))
                13 -> list.add(AddCardTypeBean(CardType.CopperCard.id, 2))
                0, 1, 2, 3, 4, 5, 6 -> list.add(AddCardTypeBean(CardType.SpecialCard.id))
                else -> list.add(AddCardTypeBean(CardType.CopperCard.id, 2))
            }
        }

        if (!addLuckValue) {

            // ViewModelProvider hands back the same AddCardViewModel for the same owner, so
            // repeated rolls share one instance.
            AddCardHelper.addCardViewModel =
                ViewModelProvider(viewModelStoreOwner).get(AddCardViewModel::class.java)

            AddCardHelper.addCardViewModel?.addCard(callType, list, this.addCardSuccess(addCardSuccess))

        } else {

            // In this branch the list holds only the luck-value entry, so its count is always 1.
            LuckValueHelper.addLuckValue(list[0].num, viewModelStoreOwner) {
                EventBusHelper.post(CardEvent())
                addCardSuccess(list)
            }

        }

    }

    /**
     * Adapts the server's CardBean callback to the caller's list callback; the CardBean itself is
     * discarded.
     */
    private fun addCardSuccess(addCardSuccess: (List<AddCardTypeBean>) -> Unit): (CardBean) -> Unit {
        return {
            EventBusHelper.post(CardEvent())
            addCardSuccess(list)
        }
    }

}
