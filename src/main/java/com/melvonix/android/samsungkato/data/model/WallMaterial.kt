/*
 * Lists wall constructions with the coefficient that Wall multiplies by temperature difference and
 * area. Each entry also has an English title and a lookup of its localized title from string
 * resources.
 */
package com.melvonix.android.samsungkato.data.model

import android.content.Context

import com.melvonix.android.data.R

enum class WallMaterial(val rawValue: Double, val displayTitle: String) : MaterialType {
    /**
     * Declared first, so `values().first()` makes this the default material of a new Wall.
     */
    CONCRETE(1.9236, "Concrete 203mm"),
    BRICK_FACE_WALL(0.9512, "Brick Faced Wall 305mm, Insulation 25mm"),
    WALL_INSULATION_1(1.0481, "Wall 102mm, Insulation 25mm"),
    /**
     * Declaration order, not the numeric suffix, sets the ordinal and `values()` order, so
     * WALL_INSULATION_3 comes before WALL_INSULATION_2.
     */
    WALL_INSULATION_3(0.6489, "Wall 102mm, Insulation 51mm"),
    WALL_INSULATION_2(0.9757, "Wall 203mm, Insulation 25mm"),
    WALL_INSULATION_4(0.6204, "Wall 203mm, Insulation 51mm");

    /**
     * The `when` has no `else`, so a new entry will not compile until it is mapped to a string
     * resource here.
     */
    fun localizedDisplayTitle(context: Context): String = when(this) {
        CONCRETE -> context.getString(R.string.title_btu_calculation_wall_material_concrete)
        BRICK_FACE_WALL -> context.getString(R.string.title_btu_calculation_wall_material_brick_face_wall)
        WALL_INSULATION_1 -> context.getString(R.string.title_btu_calculation_wall_material_wall_insulation_1)
        WALL_INSULATION_3 -> context.getString(R.string.title_btu_calculation_wall_material_wall_insulation_3)
        WALL_INSULATION_2 -> context.getString(R.string.title_btu_calculation_wall_material_wall_insulation_2)
        WALL_INSULATION_4 -> context.getString(R.string.title_btu_calculation_wall_material_wall_insulation_4)
    }
}
