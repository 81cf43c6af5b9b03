/*
 * Central table of route path strings used to open pages and fragments by path.
 */
package com.lanrotro.basicmodule.router

/**
 * Each value has the form "/group/Name"; the first segment groups routes, for example "/activity/"
 * is shared by the turntable and treasure fragments.
 */
object RouterPaths {

    /**
     * H5页面
     */
    const val H5_PATH = "/basic_module/H5Activity"

    /**
     * H5页面
     */
    const val PRIMORDIAL_H5_PATH = "/basic_module/PrimordialH5Activity"

    /**
     * 邀请好友和积分
     */
    const val INVITE_FRIEND_PATH = "/invite_friend/InviteFriendActivity"

    /**
     * 首页
     */
    const val INDEX_PATH = "/index/IndexFragment"

    //免录音
    const val CALL_PATH = "/call/CallFragment"

    /**
     * 我的
     */
    const val MY_PATH = "/my/MyFragment"

    /**
     * 转盘
     */
    const val TURNTABLE_PATH = "/activity/TurntableFragment"

    /**
     * 模拟器弹窗
     */
    const val EMULATOR_PATH = "/app/EmulatorActivity"

    /**
     * 寻宝
     */
    const val TREASURE_PATH = "/activity/TreasureFragment"
}
