package com.melvonix.android.samsungkato.data.model

/**
 * This section refers to the window on our space.
 * To calculate windows, consider the following:
 * 1.) The area of the window in window/wall calculation
 * 2.) The glass thickness
 */

data class Window(
    var windowMaterial: WindowMaterial,
    var glassPercentage: Double,
    var wall: Wall? = null) : BtuCalculationComponent() {

    override fun getTotalHeatLoad(temperatureDifference: Double): Double =
         windowMaterial.rawValue * temperatureDifference * area

    override val area: Double get() {
        wall?.let {
            // glassPercentage is a percent of the wall area: 30.0 on a 3.0 by 4.0 wall gives 3.6.
            return (glassPercentage / 100) * it.area
        }
        // Without a wall the area is zero, so the heat load is zero too.
        return 0.0
    }

}
