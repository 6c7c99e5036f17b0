/*
 * Base for heat-load parts, each giving an area and a load per temperature difference.
 */
package com.melvonix.android.samsungkato.data.model

/**
 * BtuCalculationComponent abstract class
 *
 */
abstract class BtuCalculationComponent() {

    abstract fun getTotalHeatLoad(temperatureDifference: Double): Double

    abstract val area: Double

    open val sunExposureCoefficient = 0.30
}
