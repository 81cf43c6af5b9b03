/*
 * Grants one reward described by a RewardNormalBean and then shows a one-item reward dialog.
 * reward picks a path by reward type: card rewards fill the shared addCardList and pass it to an
 * AddCardViewModel, while luck value and call-count rewards go to their own helpers. Each success
 * callback posts an event-bus event, runs the caller's rewardSuccess and then opens the dialog.
 * getRewardType turns a numeric id back into a RewardType. addCardViewModel and addCardList are
 * shared state that every reward call resets.
 */
package com.lanrotro.basicmodule.happy_call.reward

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.lanrotro.basicmodule.R
import com.lanrotro.basicmodule.entity.CardBean
import com.lanrotro.basicmodule.entity.RewardNormalBean
import com.lanrotro.basicmodule.enums.CallType
import com.lanrotro.basicmodule.enums.RewardType
import com.lanrotro.basicmodule.event.CallTimesEvent
import com.lanrotro.basicmodule.event.CardEvent
import com.lanrotro.basicmodule.event.EventBusHelper
import com.lanrotro.basicmodule.happy_call.addcard.AddCardTypeBean
import com.lanrotro.basicmodule.happy_call.addcard.AddCardViewModel
import com.lanrotro.basicmodule.happy_call.call_time.CallTimesHelper
import com.lanrotro.basicmodule.happy_call.lucky_value.LuckValueHelper
import com.lanrotro.basicmodule.utils.happy_call.CardHelper
import com.lanrotro.basicmodule.utils.happy_call.RandomCardHelper
import com.lanrotro.basicmodule.widgets.dialog.DialogHelper
import com.lanrotro.basicmodule.widgets.dialog.reward.RewardBean
import com.lanrotro.basicmodule.widgets.dialog.reward.RewardDialog

object RewardHelper {

    /**
     * Reassigned on every reward call to the ViewModel for the caller's owner, and only used
     * through safe calls.
     */
    private var addCardViewModel: AddCardViewModel? = null
    /**
     * Filled for the reward being granted now. A newer reward call clears and refills it, so each
     * card-success callback keeps its own copy.
     */
    internal val addCardList = ArrayList<AddCardTypeBean>()

    /**
     * rewardSuccess runs only inside a helper's success callback; for reward types outside the six
     * handled branches nothing is granted and it never runs.
     */
    @JvmStatic
    fun reward(
        rewardNormalBean: RewardNormalBean,
        activity: AppCompatActivity,
        viewModelStoreOwner: ViewModelStoreOwner,
        rewardSuccess: () -> Unit = {}
    ) {
        // Clearing first removes the previous reward's cards, so addCard receives only this
        // reward's entries.
        addCardList.clear()
        // ViewModelProvider returns the owner's existing AddCardViewModel if there is one, so
        // repeated rewards from one screen share an instance.
        addCardViewModel = ViewModelProvider(viewModelStoreOwner)[AddCardViewModel::class.java]
        when (rewardNormalBean.reward) {
            // Fixed card rewards add a single entry typed by the reward's own id; for example,
            // GoldCard with num 3 adds one bean holding GoldCard.id and 3.
            RewardType.SpecialCard, RewardType.GoldCard -> {
                addCardList.add(
                    AddCardTypeBean(
                        rewardNormalBean.reward.id, rewardNormalBean.num
                    )
                )
                // addCardSuccess is called here, after the list is filled, so its default cards
                // argument copies the filled list and not an empty one.
                addCardViewModel?.addCard(
                    CallType.RewardCall, addCardList, addCardSuccess(rewardSuccess, activity)
                )
            }
            RewardType.RandomCard -> {
                // RandomCardHelper chooses the cards for num draws, and this list may hold several
                // types.
                addCardList.addAll(RandomCardHelper.getCard(rewardNormalBean.num))
                addCardViewModel?.addCard(
                    CallType.RewardCall, addCardList, addCardSuccess(rewardSuccess, activity)
                )
            }
            RewardType.LuckValue -> {
                // The luck value amount is added through the caller's ViewModelStoreOwner, and the
                // dialog's name and image come from CardHelper using the reward id as a card type.
                LuckValueHelper.addLuckValue(
                    rewardNormalBean.num, viewModelStoreOwner
                ) {
                    // In every success callback the event is posted before rewardSuccess and the
                    // dialog, so listeners can refresh counts first.
                    EventBusHelper.post(CardEvent())
                    rewardSuccess()
                    showRewardDialog(
                        activity,
                        RewardBean(
                            false,
                            false,
                            CardHelper.getCardType(rewardNormalBean.reward.id).cardName,
                            rewardNormalBean.num,
                            null,
                            null,
                            CardHelper.getBigImg(CardHelper.getCardType(rewardNormalBean.reward.id))
                        )
                    )
                }
            }
            RewardType.NormalCall -> {
                // The call time is added for the same CallType that the later CallTimesEvent
                // carries, which lets listeners tell which count changed.
                CallTimesHelper.addCallTime(
                    activity, CallType.NormalCall, rewardNormalBean.num
                ) {
                    EventBusHelper.post(CallTimesEvent(CallType.NormalCall))
                    rewardSuccess()
                    showRewardDialog(
                        activity,
                        RewardBean(
                            false,
                            false,
                            "普通召唤",
                            rewardNormalBean.num,
                            null,
                            null,
                            R.mipmap.ic_normal_call
                        )
                    )
                }
            }
            RewardType.LuxuryCall -> {
                CallTimesHelper.addCallTime(
                    activity, CallType.LuxuryCall, rewardNormalBean.num
                ) {
                    EventBusHelper.post(CallTimesEvent(CallType.LuxuryCall))
                    rewardSuccess()
                    showRewardDialog(
                        activity,
                        RewardBean(
                            false,
                            false,
                            "豪华召唤",
                            rewardNormalBean.num,
                            null,
                            null,
                            R.mipmap.ic_luxury_call
                        )
                    )
                }
            }
            else -> {

            }
        }
    }

    /**添加卡片*/
    private fun addCardSuccess(
        rewardSuccess: () -> Unit, activity: AppCompatActivity, cards: List<AddCardTypeBean> = ArrayList(addCardList)
    ): (CardBean) -> Unit = {
        EventBusHelper.post(CardEvent())
        rewardSuccess()
        if (cards.size > 0) {
            // Only the first card is described, so a random reward of several types shows one type
            // and its num; an empty list skips the dialog, but the event and rewardSuccess still
            // run.
            val bean = cards[0]
            showRewardDialog(
                activity, RewardBean(
                    false,
                    false,
                    CardHelper.getCardType(bean.type).cardName,
                    bean.num,
                    null,
                    null,
                    CardHelper.getBigImg(CardHelper.getCardType(bean.type))
                )
            )
        }
    }

    internal fun showRewardDialog(activity: AppCompatActivity, rewardBean: RewardBean) {
        // RewardDialog takes a list, so the single reward is wrapped in a one-element list.
        val list = ArrayList<RewardBean>()
        list.add(rewardBean)
        val dialog = RewardDialog().setReward(list)
        dialog.setOnRewardListener(object : RewardDialog.OnRewardListener {
            override fun reward() {
                // The dialog's reward button only closes the dialog; dismissAllowingStateLoss
                // closes it without the saved-state check.
                dialog.dismissAllowingStateLoss()
            }
        })
        DialogHelper.show(dialog, activity)
    }

    @JvmStatic
    fun getRewardType(rewardId: Int): RewardType {
        // Each of the six known ids maps to its own type. Any other id falls back to NormalCall,
        // so passing that result to reward grants normal call times instead of doing nothing.
        return when (rewardId) {
            RewardType.SpecialCard.id -> {
                RewardType.SpecialCard
            }
            RewardType.GoldCard.id -> {
                RewardType.GoldCard
            }
            RewardType.RandomCard.id -> {
                RewardType.RandomCard
            }
            RewardType.LuckValue.id -> {
                RewardType.LuckValue
            }
            RewardType.NormalCall.id -> {
                RewardType.NormalCall
            }
            RewardType.LuxuryCall.id -> {
                RewardType.LuxuryCall
            }
            else -> {
                RewardType.NormalCall
            }
        }
    }
}
