/*
 * Lists the room kinds, each carrying a numeric rawValue and a fixed English displayTitle;
 * localizedDisplayTitle maps each kind to its string resource.
 */
package com.melvonix.android.samsungkato.data.model

import android.content.Context
import com.melvonix.android.data.R

/**
 * rawValue is not unique: STUDY_ROOM and BEDROOM share 360.0, and LIVING_ROOM and DINING_ROOM
 * share 560.0, so it cannot be used to look a constant back up.
 */
enum class RoomType(val rawValue: Double, val displayTitle: String) {
    STUDY_ROOM(rawValue = 360.0, displayTitle = "Study Room"),
    BEDROOM(rawValue = 360.0, displayTitle = "Bedroom"),
    LIVING_ROOM(rawValue = 560.0, displayTitle = "Living Room"),
    DINING_ROOM(rawValue = 560.0, displayTitle = "Dining Room"),
    KITCHEN(rawValue = 4135.0, displayTitle = "Kitchen");

    /**
     * The when has no else branch, so adding a constant will not compile until it gets its own
     * string resource here.
     */
    fun localizedDisplayTitle(context: Context): String {
        return when (this) {
            STUDY_ROOM -> context.getString(R.string.title_btu_calculation_room_type_study_room)
            BEDROOM -> context.getString(R.string.title_btu_calculation_room_type_bedroom)
            LIVING_ROOM -> context.getString(R.string.title_btu_calculation_room_type_living_room)
            DINING_ROOM -> context.getString(R.string.title_btu_calculation_room_type_dining_room)
            KITCHEN -> context.getString(R.string.title_btu_calculation_room_type_kitchen)
        }
    }
}
