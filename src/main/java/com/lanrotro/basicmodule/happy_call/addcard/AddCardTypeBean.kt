package com.lanrotro.basicmodule.happy_call.addcard

/**
 * 添加卡片类型
 */
data class AddCardTypeBean(val type: Int, var num: Int = 1)
