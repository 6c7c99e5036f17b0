/*
 * Exposes a marker's integer icon, display name and latitude/longitude coordinates.
 */
package com.melvonix.android.framework

interface MarkerDisplay
{
    val markerIcon : Int

    val markerName: String

    val markerLatitude: Double

    val markerLongitude: Double

}
