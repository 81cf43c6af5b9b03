/*
 * Random id: 10000000 plus a value from 0 to 89999999, so always eight digits.
 */
package com.lanrotro.indexmodule.core.util

import kotlin.random.Random

object CommonUtil {

    /**
     * 随机用户id（轮播展示用，8位数字）
     */
    fun genUid(): String = (10000000 + Random.nextInt(90000000)).toString()
}
