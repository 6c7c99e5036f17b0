/*
 * Maps each LED state to a fixed integer code and, together with an LedType, to the drawable that
 * pictures it. The drawable depends on both values: the colour types pick an outdoor image set,
 * and every other type picks an indoor set.
 */
package com.melvonix.android.samsungkato.errorcode

import com.melvonix.android.samsungkato.R

enum class LedStatus {
    OFF,
    BLINKING,
    ON;

    /**
     * Codes are fixed per constant rather than taken from the ordinal: OFF gives 0, ON gives 1 and
     * BLINKING gives 3, so reordering the constants does not change them.
     */
    fun statusCode(): Int {
        return when (this) {
            OFF -> {
                0
            }

            BLINKING -> {
                3
            }

            ON -> {
                1
            }
        }
    }

    /**
     * Resolves the type first and then this state, so each of the twelve results is one image set
     * and state pair; for example GREEN with BLINKING gives the outdoor green blinking drawable.
     */
    fun statusDrawableRes(ledType: LedType): Int {
        return when (ledType) {
            LedType.YELLOW -> {
                when (this) {
                    OFF -> {
                        R.drawable.outdoor_yellow_led_status_off
                    }
                    BLINKING -> {
                        R.drawable.outdoor_yellow_led_status_blinking
                    }
                    ON -> {
                        R.drawable.outdoor_yellow_led_status_on
                    }
                }
            }
            LedType.GREEN -> {
                when (this) {
                    OFF -> {
                        R.drawable.outdoor_green_led_status_off
                    }
                    BLINKING -> {
                        R.drawable.outdoor_green_led_status_blinking
                    }
                    ON -> {
                        R.drawable.outdoor_green_led_status_on
                    }
                }
            }
            LedType.RED -> {
                when (this) {
                    OFF -> {
                        R.drawable.outdoor_red_led_status_off
                    }
                    BLINKING -> {
                        R.drawable.outdoor_red_led_status_blinking
                    }
                    ON -> {
                        R.drawable.outdoor_red_led_status_on
                    }
                }
            }
            else -> {
                // POWER, TIMER and SP all reach this branch and share the indoor images; a new
                // LedType constant would also land here unless it is given its own branch.
                when (this) {
                    OFF -> {
                        R.drawable.indoor_led_status_off
                    }
                    BLINKING -> {
                        R.drawable.indoor_led_status_blinking
                    }
                    ON -> {
                        R.drawable.indoor_led_status_on
                    }
                }
            }
        }
    }
}
