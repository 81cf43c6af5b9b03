/*
 * Maps layout ids and root tags to binding constructors held in one table, which each lookup scans
 * in order. getDataBinder finds the entry with the matching layoutId and calls its constructor
 * with the component and root view; the array form binds only the first view. getLayoutId turns a
 * root tag back into a layout id, and convertBrIdToString names the three BR ids handled here.
 */
package androidx.databinding

import android.view.View
import com.lanrotro.core.BR
import com.lanrotro.basicmodule.databinding.ActivityMyFriendBinding
import com.lanrotro.core.databinding.ActivitySplashBinding
import com.lanrotro.indexmodule.databinding.ActivityClockInBinding
import com.lanrotro.indexmodule.databinding.ActivityFreeCardCollectBinding
import com.lanrotro.indexmodule.databinding.ActivitySearchBinding
import com.lanrotro.indexmodule.databinding.FragmentIndexBinding
import com.lanrotro.indexmodule.databinding.FragmentWelfareBinding
import com.lanrotro.indexmodule.databinding.ItemFreeCardGoodsBinding
import com.lanrotro.mymodule.databinding.ActivityCardTransformBinding
import com.lanrotro.mymodule.databinding.ActivityExchangeRecordBinding
import com.lanrotro.mymodule.databinding.ActivityFeedbackBinding
import com.lanrotro.mymodule.databinding.ActivityMyCardBagBinding
import com.lanrotro.mymodule.databinding.ActivityPresentRecordBinding
import com.lanrotro.mymodule.databinding.ActivityUserInfoBinding
import com.lanrotro.mymodule.databinding.ItemExchangeRecordBinding
import com.lanrotro.mymodule.databinding.ItemPresentRecordBinding
import com.lanrotro.treasuremodule.databinding.ItemTreasureBinding

/**
 * DataBindingUtil creates this class by name; the data-binding compiler of the Android Gradle plugin would generate it.
 * It maps each layout that has a binding class to that class (the root of each such layout carries the tag "layout/<name>_0").
 */
class DataBinderMapperImpl : DataBinderMapper() {

    /**
     * name is the layout's resource name and serves only to build the tag "layout/<name>_0".
     * create is a constructor reference taking the optional component and the root view.
     */
    private class Entry(val name: String, val layoutId: Int, val create: (DataBindingComponent?, View) -> ViewDataBinding)

    /**
     * Lookups take the first match, so order matters only if two entries share a layoutId or name.
     * A layout absent from this list makes the lookups below return null or 0.
     */
    private val entries = listOf(
        Entry("activity_splash", com.lanrotro.core.R.layout.activity_splash, ::ActivitySplashBinding),
        Entry("item_treasure", com.lanrotro.treasuremodule.R.layout.item_treasure, ::ItemTreasureBinding),
        Entry("activity_my_friend", com.lanrotro.basicmodule.R.layout.activity_my_friend, ::ActivityMyFriendBinding),
        Entry("fragment_index", com.lanrotro.indexmodule.R.layout.fragment_index, ::FragmentIndexBinding),
        Entry("fragment_welfare", com.lanrotro.indexmodule.R.layout.fragment_welfare, ::FragmentWelfareBinding),
        Entry("activity_search", com.lanrotro.indexmodule.R.layout.activity_search, ::ActivitySearchBinding),
        Entry("activity_clock_in", com.lanrotro.indexmodule.R.layout.activity_clock_in, ::ActivityClockInBinding),
        Entry("activity_free_card_collect", com.lanrotro.indexmodule.R.layout.activity_free_card_collect, ::ActivityFreeCardCollectBinding),
        Entry("item_free_card_goods", com.lanrotro.indexmodule.R.layout.item_free_card_goods, ::ItemFreeCardGoodsBinding),
        Entry("activity_user_info", com.lanrotro.mymodule.R.layout.activity_user_info, ::ActivityUserInfoBinding),
        Entry("activity_exchange_record", com.lanrotro.mymodule.R.layout.activity_exchange_record, ::ActivityExchangeRecordBinding),
        Entry("activity_feedback", com.lanrotro.mymodule.R.layout.activity_feedback, ::ActivityFeedbackBinding),
        Entry("activity_my_card_bag", com.lanrotro.mymodule.R.layout.activity_my_card_bag, ::ActivityMyCardBagBinding),
        Entry("activity_card_transform", com.lanrotro.mymodule.R.layout.activity_card_transform, ::ActivityCardTransformBinding),
        Entry("activity_present_record", com.lanrotro.mymodule.R.layout.activity_present_record, ::ActivityPresentRecordBinding),
        Entry("item_exchange_record", com.lanrotro.mymodule.R.layout.item_exchange_record, ::ItemExchangeRecordBinding),
        Entry("item_present_record", com.lanrotro.mymodule.R.layout.item_present_record, ::ItemPresentRecordBinding),
    )

    /**
     * An unknown layoutId gives null without throwing: firstOrNull yields null and the safe calls
     * skip the constructor.
     */
    override fun getDataBinder(bindingComponent: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? =
        entries.firstOrNull { it.layoutId == layoutId }?.create?.invoke(bindingComponent, view)

    /**
     * Null or empty views give null. Otherwise only views[0] is bound; for [root, child], the
     * binding is built on root alone.
     */
    override fun getDataBinder(bindingComponent: DataBindingComponent?, views: Array<out View>?, layoutId: Int): ViewDataBinding? =
        if (views.isNullOrEmpty()) null else getDataBinder(bindingComponent, views[0], layoutId)

    /**
     * Example: the tag "layout/fragment_index_0" matches the fragment_index entry and returns its
     * id. A null tag, another suffix such as "_1", or an unlisted name returns 0.
     */
    override fun getLayoutId(tag: String?): Int = entries.firstOrNull { "layout/${it.name}_0" == tag }?.layoutId ?: 0

    /**
     * Any other id gives null.
     */
    override fun convertBrIdToString(localId: Int): String? = when (localId) {
        BR._all -> "_all"
        BR.adapter -> "adapter"
        BR.bean -> "bean"
        else -> null
    }
}
