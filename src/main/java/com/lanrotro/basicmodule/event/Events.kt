package com.lanrotro.basicmodule.event

import com.lanrotro.basicmodule.enums.CallType
import com.lanrotro.basicmodule.enums.TaskType

/**卡片数量变化*/
class CardEvent

/**卡片转换完成*/
class CardTransformEvent

/**绑定微信成功*/
class BindWechatEvent

/**登录状态变化*/
class LoginStatusEvent(val isLogin: Boolean)

/**召唤次数变化*/
class CallTimesEvent(val callType: CallType)

/**每日任务有进展*/
class DailyTaskEvent(val taskType: TaskType)

/**切换首页的第 tab 页*/
class MainTabEvent(val tab: Int)

/**
 * A card link opened from outside: isSend is true when a friend asks for a card (accountOrRecordId
 * is their account id) and false when a friend gives one (accountOrRecordId is the record id).
 */
class SchemeEvent(val isSend: Boolean, val cardId: String, val accountOrRecordId: String)
