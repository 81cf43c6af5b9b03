/*
 * Fragment factories for three tab sets. The Main set has four tabs, the SkinChangeBoss set has
 * three tabs without the activity page, and the FreeCollarSkin set has four tabs with the
 * turntable third. Each creator is an object implementing () -> Fragment, so it can be passed
 * wherever a no-argument fragment factory is expected.
 */
package com.lanrotro.core.main.adapter

import androidx.fragment.app.Fragment
import com.lanrotro.callmodule.core.call.CallFragment
import com.lanrotro.indexmodule.core.index.IndexFragment
import com.lanrotro.mymodule.core.my.MyFragment
import com.lanrotro.treasuremodule.core.treasure.TreasureFragment
import com.lanrotro.treasuremodule.core.turntable.TurntableFragment

// Each creator makes a new page fragment on every call, in the order of the tab icons.

/** 首页 */
object MainTab0Creator : () -> Fragment {
    override fun invoke(): Fragment = IndexFragment.newInstance()
}

/** 召唤 */
object MainTab1Creator : () -> Fragment {
    override fun invoke(): Fragment = CallFragment.newInstance()
}

/** 活动（每日任务） */
object MainTab2Creator : () -> Fragment {
    override fun invoke(): Fragment = TreasureFragment.newInstance()
}

/** 我的 */
object MainTab3Creator : () -> Fragment {
    override fun invoke(): Fragment = MyFragment.newInstance()
}

object SkinChangeBossTab0Creator : () -> Fragment {
    override fun invoke(): Fragment = IndexFragment.newInstance()
}

object SkinChangeBossTab1Creator : () -> Fragment {
    override fun invoke(): Fragment = CallFragment.newInstance()
}

object SkinChangeBossTab2Creator : () -> Fragment {
    /**
     * The third SkinChangeBoss tab is MyFragment; this set has no TreasureFragment page.
     */
    override fun invoke(): Fragment = MyFragment.newInstance()
}

object FreeCollarSkinTab0Creator : () -> Fragment {
    override fun invoke(): Fragment = IndexFragment.newInstance()
}

object FreeCollarSkinTab1Creator : () -> Fragment {
    override fun invoke(): Fragment = CallFragment.newInstance()
}

/** 幸运大转盘（页签形式） */
object FreeCollarSkinTab2Creator : () -> Fragment {
    /**
     * Built by its constructor, unlike the other creators, which use newInstance.
     */
    override fun invoke(): Fragment = TurntableFragment()
}

object FreeCollarSkinTab3Creator : () -> Fragment {
    override fun invoke(): Fragment = MyFragment.newInstance()
}
