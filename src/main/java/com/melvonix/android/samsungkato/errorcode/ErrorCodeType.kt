package com.melvonix.android.samsungkato.errorcode

import androidx.annotation.StringRes

import com.melvonix.android.samsungkato.R

/**
 * Each type maps to one title in titleResource; only the LED types have LED lists.
 */
enum class ErrorCodeType {
    ERROR_CODE_NUMBER,
    INDOOR_LED,
    OUTDOOR_LED;


    /**
     * Return [List] of [LedType] associated to the [ErrorCodeType]
     */
    fun ledTypes(): List<LedType> {
        // ERROR_CODE_NUMBER falls to else and yields an empty list.
        return when (this) {
            INDOOR_LED -> listOf(LedType.POWER, LedType.TIMER, LedType.SP)
            OUTDOOR_LED -> listOf(LedType.YELLOW, LedType.GREEN, LedType.RED)
            else -> emptyList()
        }
    }


    /**
     * String resource that is associated with this type for displaying to user
     */
    @StringRes
    fun titleResource(): Int {
        // No else branch, so a new constant fails to compile until it is given a title.
        return when (this) {
            ERROR_CODE_NUMBER -> R.string.title_error_code_number
            INDOOR_LED -> R.string.title_error_code_indoor_unit_light_code
            OUTDOOR_LED -> R.string.title_error_code_outdoor_unit_light_code
        }
    }


}
