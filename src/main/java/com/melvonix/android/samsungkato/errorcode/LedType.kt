package com.melvonix.android.samsungkato.errorcode

/**
 * LED Type of AC unit. 6 type of LEDs are used by two types of UI (indoor also outdoor) of AC unit.
 */
enum class LedType {
    /**
     * POWER, TIMER and SP fall back to the indoor LED images in LedStatus.
     */
    POWER,
    TIMER,
    SP,
    YELLOW,
    GREEN,
    RED
}
