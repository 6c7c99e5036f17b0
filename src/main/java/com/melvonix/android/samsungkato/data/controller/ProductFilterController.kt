/*
 * Holds process-wide product filter choices (measurement unit, sort, capacity range) as mutable
 * singleton state that any caller can read or set; resetController returns all four to null.
 */
package com.melvonix.android.samsungkato.data.controller

import com.melvonix.android.samsungkato.data.model.KatoMeasurement
import com.melvonix.android.samsungkato.data.model.ProductSortFilter

object ProductFilterController {

    var selectedMeasurementUnit: KatoMeasurement? = null
    var sortFilter: ProductSortFilter? = null

    var minCapacityValue: Double? = null
    var maxCapacityValue: Double? = null

    fun resetController() {
        selectedMeasurementUnit = null
        sortFilter = null
        maxCapacityValue = null
        minCapacityValue = null

    }
}
