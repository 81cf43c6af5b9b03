package androidx.databinding

import android.view.View
import com.lanrotro.core.BR

/**
 * DataBindingUtil creates this class by name; the data-binding compiler of the Android Gradle plugin would generate it.
 * It maps each layout that has a binding class to that class (the root of each such layout carries the tag "layout/<name>_0").
 */
class DataBinderMapperImpl : DataBinderMapper() {

    private class Entry(val name: String, val layoutId: Int, val create: (DataBindingComponent?, View) -> ViewDataBinding)

    private val entries = listOf(
        Entry("activity_splash", com.lanrotro.core.R.layout.activity_splash, com.lanrotro.core.databinding::ActivitySplashBinding),
        Entry("item_treasure", com.lanrotro.treasuremodule.R.layout.item_treasure, com.lanrotro.treasuremodule.databinding::ItemTreasureBinding),
        Entry("activity_my_friend", com.lanrotro.basicmodule.R.layout.activity_my_friend, com.lanrotro.basicmodule.databinding::ActivityMyFriendBinding),
        Entry("fragment_index", com.lanrotro.indexmodule.R.layout.fragment_index, com.lanrotro.indexmodule.databinding::FragmentIndexBinding),
        Entry("fragment_welfare", com.lanrotro.indexmodule.R.layout.fragment_welfare, com.lanrotro.indexmodule.databinding::FragmentWelfareBinding),
        Entry("activity_search", com.lanrotro.indexmodule.R.layout.activity_search, com.lanrotro.indexmodule.databinding::ActivitySearchBinding),
        Entry("activity_clock_in", com.lanrotro.indexmodule.R.layout.activity_clock_in, com.lanrotro.indexmodule.databinding::ActivityClockInBinding),
        Entry("activity_free_card_collect", com.lanrotro.indexmodule.R.layout.activity_free_card_collect, com.lanrotro.indexmodule.databinding::ActivityFreeCardCollectBinding),
        Entry("item_free_card_goods", com.lanrotro.indexmodule.R.layout.item_free_card_goods, com.lanrotro.indexmodule.databinding::ItemFreeCardGoodsBinding),
        Entry("activity_user_info", com.lanrotro.mymodule.R.layout.activity_user_info, com.lanrotro.mymodule.databinding::ActivityUserInfoBinding),
        Entry("activity_exchange_record", com.lanrotro.mymodule.R.layout.activity_exchange_record, com.lanrotro.mymodule.databinding::ActivityExchangeRecordBinding),
        Entry("activity_feedback", com.lanrotro.mymodule.R.layout.activity_feedback, com.lanrotro.mymodule.databinding::ActivityFeedbackBinding),
        Entry("activity_my_card_bag", com.lanrotro.mymodule.R.layout.activity_my_card_bag, com.lanrotro.mymodule.databinding::ActivityMyCardBagBinding),
        Entry("activity_card_transform", com.lanrotro.mymodule.R.layout.activity_card_transform, com.lanrotro.mymodule.databinding::ActivityCardTransformBinding),
        Entry("activity_present_record", com.lanrotro.mymodule.R.layout.activity_present_record, com.lanrotro.mymodule.databinding::ActivityPresentRecordBinding),
        Entry("item_exchange_record", com.lanrotro.mymodule.R.layout.item_exchange_record, com.lanrotro.mymodule.databinding::ItemExchangeRecordBinding),
        Entry("item_present_record", com.lanrotro.mymodule.R.layout.item_present_record, com.lanrotro.mymodule.databinding::ItemPresentRecordBinding),
    )

    override fun getDataBinder(bindingComponent: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? =
        entries.firstOrNull { it.layoutId == layoutId }?.create?.invoke(bindingComponent, view)

    override fun getDataBinder(bindingComponent: DataBindingComponent?, views: Array<out View>?, layoutId: Int): ViewDataBinding? =
        if (views.isNullOrEmpty()) null else getDataBinder(bindingComponent, views[0], layoutId)

    override fun getLayoutId(tag: String?): Int = entries.firstOrNull { "layout/${it.name}_0" == tag }?.layoutId ?: 0

    override fun convertBrIdToString(localId: Int): String? = when (localId) {
        BR._all -> "_all"
        BR.adapter -> "adapter"
        BR.bean -> "bean"
        else -> null
    }
}
