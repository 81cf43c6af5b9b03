/*
 * Holds the normal and luxury call counts that the add-call-times request returns.
 */
package com.lanrotro.basicmodule.happy_call.call_time

data class CallTimesBean(
    val normal_times :Int,
    val luxury_times :Int
)
