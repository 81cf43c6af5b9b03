/*
 * Data holder carrying a single count of turntable times.
 */
package com.lanrotro.basicmodule.happy_call.turntable

data class TurntableTimeBean(val times: Int)
