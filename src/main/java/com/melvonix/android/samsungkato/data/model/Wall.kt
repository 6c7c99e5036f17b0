/*
 * Models one wall of a space. Its heat load scales the material coefficient by temperature
 * difference and face area. The `window` property builds a Window that takes its glass area from
 * this wall.
 */
package com.melvonix.android.samsungkato.data.model

data class Wall(
    var wallMaterial: WallMaterial = WallMaterial.values().first(),
    var windowMaterial: WindowMaterial? = WindowMaterial.values().first(),
    var height: Double = 0.0,
    var widthOrLength: Double = 0.0,
    var isExposedToSun: Boolean = false,
    var glassPercentage: Double = 30.0
) : BtuCalculationComponent() {

    override fun getTotalHeatLoad(temperatureDifference: Double): Double {
        // Example: CONCRETE (1.9236) with a temperature difference of 10 on a 4 by 3 wall gives
        // 1.9236 * 10 * 12 = 230.832.
        val heat = wallMaterial.rawValue * temperatureDifference * (widthOrLength * height)
        return if (isExposedToSun) {
            // Sun exposure adds the inherited coefficient's share of the base heat, so the result
            // is heat * (1 + coefficient).
            heat + (sunExposureCoefficient * heat)
        } else {
            heat
        }
    }

    override val area get() = height * widthOrLength

    val window: Window? get() {
        windowMaterial?.let {
            // A new Window is built on each read, and it is null when no window material is set.
            // The placeholder material is overwritten at once, and the reference to this wall
            // keeps the window's area tied to the wall's current size.
            val window = Window(windowMaterial = WindowMaterial.DOUBLE_CLEAR_1, glassPercentage = glassPercentage, wall =  this)
            window.windowMaterial = it
            return window
        }
        return null
    }
}
