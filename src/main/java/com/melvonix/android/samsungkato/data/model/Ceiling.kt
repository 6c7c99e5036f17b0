package com.melvonix.android.samsungkato.data.model

/**
 * Ceiling class derived from BtuCalculationComponent
 *
 */
data class Ceiling(
        // Ceiling material
        val ceilingMaterial: CeilingMaterial,
        // whether the room is on the top floor, which adds sun exposure to the heat load
        var isTopFloor: Boolean = false,
        // area of the room below the ceiling
        var roomArea: Double = 0.0
) : BtuCalculationComponent() {

    override fun getTotalHeatLoad(temperatureDifference: Double): Double {
        // Heat equals coefficient × temperature difference × area; for example 3.69497 × 10 × 12 ≈
        // 443.4.
        val ceilingHeat = ceilingMaterial.rawValue * temperatureDifference * area
        // A top-floor ceiling adds 30%, so ≈443.4 becomes ≈576.4.
        return if (isTopFloor) {
            ceilingHeat + (sunExposureCoefficient * ceilingHeat)
        } else {
            ceilingHeat
        }
    }

    override val area: Double
        get() = roomArea
}
