/*
 * Ceiling material coefficients. Ceiling multiplies the coefficient by the temperature difference
 * and the area, so CONCRETE_102 with a difference of 10 and an area of 20 gives 666.686, or
 * 866.6918 on a top floor.
 */
package com.melvonix.android.samsungkato.data.model

import android.content.Context
import com.melvonix.android.data.R

/**
 * List of ceiling materials of ceiling.
 *
 */
enum class CeilingMaterial(val rawValue: Double, val displayTitle: String): MaterialType {
    /**
     * The coefficient falls as the concrete gets thicker.
     */
    CONCRETE_51(3.69497, "Concrete 51mm"),
    CONCRETE_102(3.33343, "Concrete 102mm"),
    CONCRETE_152(3.03634, "Concrete 152mm"),
    CONCRETE_203(2.78787, "Concrete 203mm");

    /**
     * The when has no else branch, so each new constant needs its own branch.
     */
    fun localizedDisplayTitle(context: Context): String {
        return when (this) {
            CONCRETE_51 -> context.getString(R.string.title_btu_calculation_ceiling_material_concrete_51)
            CONCRETE_102 -> context.getString(R.string.title_btu_calculation_ceiling_material_concrete_102)
            CONCRETE_152 -> context.getString(R.string.title_btu_calculation_ceiling_material_concrete_152)
            CONCRETE_203 -> context.getString(R.string.title_btu_calculation_ceiling_material_concrete_203)
        }
    }
}
