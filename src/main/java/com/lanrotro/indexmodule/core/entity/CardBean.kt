package com.lanrotro.indexmodule.core.entity

/**
 * 集卡的礼包列表。Data is also kept inside UserCard.prod.
 */
data class CardBean(val code: Int = 0, val message: String? = null, var data: List<Data>? = null) {

    /**
     * name 礼包名称，good_image 礼包图片，banner_image 集卡页头图
     */
    data class Data(val name: String? = null, val good_image: String? = null, val banner_image: String? = null)
}
