/*
 * Callbacks from the measurement list to its host. A host must handle clicks; swipe, move and
 * selection do nothing unless overridden.
 */
package com.melvonix.android.samsungkato.katomeasurement

import com.melvonix.android.samsungkato.data.model.KatoMeasurement

interface KatoMeasurementsListListener {
    fun onKatoMeasurementClick(katoMeasurement: KatoMeasurement)

    fun onKatoMeasurementSwiped(katoMeasurement: KatoMeasurement) {}
    fun onKatoMeasurementMoved(katoMeasurement: KatoMeasurement, prevIndex: Int, nextIndex: Int) {}
    fun onKatoMeasurementSelected(katoMeasurement: KatoMeasurement) {}
}
