package com.lanrotro.basicmodule.enums

/**
 * The daily tasks of the treasure tab.
 */
enum class TaskType {
    /**连续签到*/
    ContinuousSignIn,
    /**观看创意视频*/
    WatchCreativeVideos,
    /**拨打一通电话*/
    DailyCall,
    /**每日分享*/
    DailyShare,
    /**长方靶骰子*/
    DailyRectangularRingDice,
    /**转盘抽奖*/
    DailyLuckDraw,
    /**邀请好友*/
    InviteFriend,
    /**首次合成*/
    FirstComposite
}
