package com.lanrotro.basicmodule.enums

/**
 * Kinds of call (召唤); id is sent to the server as "type".
 */
enum class CallType(val id: Int) {
    NormalCall(1),
    LuxuryCall(2),
    RewardCall(3)
}
