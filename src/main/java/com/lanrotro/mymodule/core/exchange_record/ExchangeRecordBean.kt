/*
 * Holds one record; compositeResult maps status 0 to the first text and any other status to the
 * second.
 */
package com.lanrotro.mymodule.core.exchange_record

data class ExchangeRecordBean(
    val prod_img: String,
    val prod_name: String,
    val status: Int
) {
    fun compositeResult(): String {
        return if (status == 0) "合成成功" else "合成失败"
    }
}
