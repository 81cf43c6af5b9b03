package com.lanrotro.indexmodule.core.entity

/**
 * 限量皮肤：name 名称，url 图片地址
 */
data class ClockInBean(val name: String, val url: String)
