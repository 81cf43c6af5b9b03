package com.lanrotro.mymodule.core.feedback

/**
 * Feedback types; id is sent to the server as "type", typeName is shown in the spinner.
 */
enum class FeedBackType(val id: Int, val typeName: String) {
    NULL(0, "请选择建议类型"),
    BUG(1, "程序BUG"),
    SUGGESTION(2, "功能建议")
}
