package com.melvonix.android.samsungkato.data.controller

import com.melvonix.android.samsungkato.data.model.BtuCalculation
import java.util.UUID

/**
 * Process-wide cache of BTU calculations, filled only through insert; it has no loader and keeps
 * no sort order.
 */
object BtuCalculationDataController {
    private var btuCalculations = ArrayList<BtuCalculation>()

    // TODO: Can improve the performance of this function by putting the objects in map with UUIDs as a key
    fun getBtuCalculationByUuid(uuid: UUID): BtuCalculation? {
        return btuCalculations.find { it.uuid == uuid }
    }

    /**
     * Incoming items replace cached ones with the same UUID and go at the end; with repeated UUIDs
     * only the first copy is kept.
     */
    fun insert(incomingItems: List<BtuCalculation>) {
        val incomingUuids = incomingItems.mapTo(HashSet()) { it.uuid }
        val insertResult = btuCalculations
            .filter { it.uuid !in incomingUuids }
            .plus(incomingUuids.mapNotNull { uuid -> incomingItems.find { it.uuid == uuid } })
        btuCalculations = ArrayList(insertResult)
    }

    fun resetController() {
        btuCalculations.clear()
    }
}
