/*
 * Carries the luck total the server returns after luck is added.
 */
package com.lanrotro.basicmodule.happy_call.lucky_value

data class LuckBean(
    val luck: Int
)
