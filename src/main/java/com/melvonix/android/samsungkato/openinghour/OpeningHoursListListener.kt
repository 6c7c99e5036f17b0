/*
 * Callbacks for an opening-hours list. Only a click must be handled, because selection, swipe and
 * move default to doing nothing.
 */
package com.melvonix.android.samsungkato.openinghour

import com.melvonix.android.samsungkato.data.model.OpeningHour

interface OpeningHoursListListener {

    fun onOpeningHourClick(openingHour: OpeningHour)

    fun onOpeningHourSelected(openingHour: OpeningHour) {}

    fun onOpeningHourSwiped(openingHour: OpeningHour) {}

    fun onOpeningHourMoved(openingHour: OpeningHour, prevIndex: Int, nextIndex: Int) {}
}
