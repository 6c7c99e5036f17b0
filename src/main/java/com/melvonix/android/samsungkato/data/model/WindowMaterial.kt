/*
 * Lists glass types with the coefficient that Window multiplies by temperature difference and
 * glass area. For example, 30% of a 12 m² wall is 3.6 m², and DOUBLE_CLEAR_1 at a difference of 10
 * gives 3.4068 * 10 * 3.6 = 122.6448.
 */
package com.melvonix.android.samsungkato.data.model

import android.content.Context

import com.melvonix.android.data.R

enum class WindowMaterial(val rawValue: Double, val displayTitle: String) : MaterialType {
    /**
     * Declared first, so it is the default `windowMaterial` of a new Wall.
     */
    SINGLE_CLEAR_1(5.3941, "Single Layer - Clear 6.35mm"),
    SINGLE_CLEAR_2(5.9051, "Single Layer - Clear 12.7mm"),
    SINGLE_COATED_1(5.678, "Single Layer - Coated 12.7mm"),
    /**
     * Wall.window passes this entry as a placeholder before it sets the wall's chosen material.
     */
    DOUBLE_CLEAR_1(3.4068, "Double Layer - Clear 6.35mm"),
    DOUBLE_COATED(2.839, "Double Layer - Coated 12.7mm");

    /**
     * The `when` has no `else`, so adding an entry requires a matching string resource here.
     */
    fun localizedDisplayTitle(context: Context): String = when(this) {
        SINGLE_CLEAR_1 -> context.getString(R.string.title_btu_calculation_window_material_single_clear_1)
        SINGLE_CLEAR_2 -> context.getString(R.string.title_btu_calculation_window_material_single_clear_2)
        SINGLE_COATED_1 -> context.getString(R.string.title_btu_calculation_window_material_single_coated_1)
        DOUBLE_CLEAR_1 -> context.getString(R.string.title_btu_calculation_window_material_double_clear_1)
        DOUBLE_COATED -> context.getString(R.string.title_btu_calculation_window_material_double_coated)
    }

}
