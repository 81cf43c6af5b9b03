package com.lanrotro.basicmodule.widgets.dialog.reward

/**
 * One reward shown by RewardDialog / NewCardDialog.
 * isWelfare: a welfare goods item, shown by its image url [img]; otherwise the local image [bigImg].
 * isDouble: no caller sets it. url: the goods page opened by the caller after the dialog.
 */
data class RewardBean(
    val isWelfare: Boolean,
    val isDouble: Boolean = false,
    val name: String,
    val number: Int,
    val img: String? = null,
    val url: String? = null,
    val bigImg: Int = 0
)
