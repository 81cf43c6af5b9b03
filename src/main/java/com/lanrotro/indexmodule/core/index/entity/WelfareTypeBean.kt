package com.lanrotro.indexmodule.core.index.entity

/**
 * 福利分类：id 是福利列表请求的 cateId，name 是标签标题
 */
data class WelfareTypeBean(val id: Int, val name: String)
