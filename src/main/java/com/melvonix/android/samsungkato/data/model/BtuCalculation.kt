/*
 * Models a room as four walls plus an optional ceiling, and computes its heat load from those
 * parts. The room-level properties copy each write to several walls: width goes to walls 2 and 4,
 * length to walls 1 and 3, and height and both materials to all four. Each getter reads back from
 * a single wall. The heat load is recomputed on every read from the outside temperature minus the
 * desired temperature.
 */
package com.melvonix.android.samsungkato.data.model

import java.util.UUID

/**
 * BtuCalculation Class definition
 *
 */
data class BtuCalculation(
        var uuid: UUID = UUID.randomUUID(),
        var roomType: RoomType = RoomType.KITCHEN) {

    // Measurement unit selected for this calculation
    var selectedMeasurementUnit: KatoMeasurement? = null

    // Walls in the room: 4 walls
    var wall1 = Wall()
    var wall2 = Wall()
    var wall3 = Wall()
    var wall4 = Wall()

    /**
     * The getter reads only wall2, so it stays accurate only while the width is set here rather
     * than on single walls.
     */
    var roomWidth
        get() = wall2.widthOrLength
        set(value) {
            wall2.widthOrLength = value
            wall4.widthOrLength = value
        }

    /**
     * The getter reads wall1 alone, paired with wall3 on writes.
     */
    var roomLength
        get() = wall1.widthOrLength
        set(value) {
            wall1.widthOrLength = value
            wall3.widthOrLength = value
        }

    var roomHeight
        get() = wall1.height
        set(value) {
            wall1.height = value
            wall2.height = value
            wall3.height = value
            wall4.height = value
        }

    var wallMaterial
        get() = wall1.wallMaterial
        set(value) {
            wall1.wallMaterial = value
            wall2.wallMaterial = value
            wall3.wallMaterial = value
            wall4.wallMaterial = value
        }
    var windowMaterial
        get() = wall1.windowMaterial
        set(value) {
            wall1.windowMaterial = value
            wall2.windowMaterial = value
            wall3.windowMaterial = value
            wall4.windowMaterial = value
        }

    /**
     * When null, the ceiling adds 0. Its roomArea is separate from area here, and nothing in this
     * class copies one into the other.
     */
    var ceiling: Ceiling? = null

    // additional notes for room
    var notes: String? = null

    // region temperature.
    var regionTemperature: RegionTemperature? = null

    // outside temperature
    var outsideAirTemperature = 0.0

    // inside temperature
    var desiredRoomTemperature = 0.0

    /**
     * A length of 5 and a width of 4 give 20.
     */
    val area: Double
        get() = this.roomLength * this.roomWidth

    val resultForRoomHeatLoadInWatt: Double
        get() {

            // The result is positive when outside is hotter, for example 35 - 24 = 11.
            val temperatureDifference = outsideAirTemperature - desiredRoomTemperature
            val totalWallsHeatLoad = wall1.getTotalHeatLoad(temperatureDifference) + wall2.getTotalHeatLoad(temperatureDifference) +
                    wall3.getTotalHeatLoad(temperatureDifference) + wall4.getTotalHeatLoad(temperatureDifference)
            // A wall without a window adds 0 here.
            val totalWallWindowsHeatLoad = (wall1.window?.getTotalHeatLoad(temperatureDifference) ?: 0.0) +
                    (wall2.window?.getTotalHeatLoad(temperatureDifference) ?: 0.0) + (wall3.window?.getTotalHeatLoad(temperatureDifference) ?: 0.0) +
                    (wall4.window?.getTotalHeatLoad(temperatureDifference) ?: 0.0)
            val totalCeilingHeatLoad = ceiling?.getTotalHeatLoad(temperatureDifference) ?: 0.0

            // The room type's rawValue is added as a fixed amount and is not scaled by the
            // temperature difference.
            return totalWallsHeatLoad + totalWallWindowsHeatLoad + totalCeilingHeatLoad + roomType.rawValue
        }
}
