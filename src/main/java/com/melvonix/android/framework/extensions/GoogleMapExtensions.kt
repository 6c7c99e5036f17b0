package com.melvonix.android.framework.extensions

import android.content.Context
import com.melvonix.android.framework.MarkerDisplay
import com.melvonix.android.framework.util.DisplayUtils
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

/**
 * @param markerDisplays the list of objects implementing the [MarkerDisplay] protocol that should be
 * added onto the calling [GoogleMap] object.
 * @return The [markerDisplays] objects wrapped inside [GoogleMap.addMarker] object
 */
fun <T : MarkerDisplay> GoogleMap.addAndProcessMarkerDisplays(markerDisplays: List<T>): List<Marker> {
    // Initialize a return object
    val resultList = mutableListOf<Marker>()

    // Loop through the markerDisplays
    markerDisplays.forEach {
        // Create a location of the marker
        val location = LatLng(it.markerLatitude, it.markerLongitude)

        // Add the marker
        val marker = addMarker(MarkerOptions().position(location).title(it.markerName).icon(BitmapDescriptorFactory.fromResource(it.markerIcon)))
        // The tag keeps the source MarkerDisplay so a marker click can find its model object.
        marker.tag = it

        // Add the marker
        resultList.add(marker)
    }

    // Return the results list
    return resultList
}

/**
 * @param markerDisplays the list of objects implementing the [MarkerDisplay] protocol that should
 * be added onto the calling [GoogleMap] object.
 * @param defaultCameraZoomLevel the camera zoom level to use when the [markerDisplays] provided is an empty list.
 * @param context the context reference used in adjusting the [CameraUpdateFactory] for the configuration of the [DisplayMetrics].
 * @param latLngBoundsPadding number value for the equal spaced padding around the [latLngBounds] to include in the bouncing box.
 * @return [CameraUpdate] object indicating the triangulated map position
 */
fun <T : MarkerDisplay> GoogleMap.getTriangulatedMapPosition(markerDisplays: List<T>, defaultCameraZoomLevel: Float = 1f, context: Context, latLngBoundsPadding: Int = 64, boundingBoxWidth: Int? = null, boundingBoxHeight: Int? = null): CameraUpdate {
    // Create a triangulated configuration for the camera when all the objects are inside the configured view
    if (markerDisplays.isEmpty()) {
        // setting just zoom level
        return CameraUpdateFactory.zoomTo(defaultCameraZoomLevel)
    } else {
        // including objects inside view when using animate camera
        val boundsBuilder = LatLngBounds.Builder()
        // The padding is passed through DisplayUtils.convertToDp, so the default of 64 is scaled
        // by screen density before use.
        val paddingInPixels = DisplayUtils.convertToDp(context, latLngBoundsPadding)

        // Add all markers' latitude longitud positions
        markerDisplays.forEach { boundsBuilder.include(LatLng(it.markerLatitude, it.markerLongitude)) }

        // Both width and height must be set to use the explicit bounding box; if only one is
        // given, the map's own size is used.
        return if (boundingBoxHeight != null && boundingBoxWidth != null) {
            // This overload works before the map has been laid out, because the box size is
            // supplied by the caller.
            CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), boundingBoxWidth, boundingBoxHeight, paddingInPixels)
        } else {
            // This overload needs the map view already measured; calling it before layout throws
            // IllegalStateException.
            CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), paddingInPixels)
        }
    }
}

/**
 * @param markerDisplay the [MarkerDisplay] object in which we want to wrap in a [GoogleMap.addMarker] object.
 * @return the [markerDisplay] object wrapped inside [GoogleMap.addMarker] object
 */
fun <T : MarkerDisplay> GoogleMap.addAndProcessMarkerDisplay(markerDisplay: T): Marker {
    // The single item goes through the list path so both functions build markers the same way;
    // index 0 always exists because one item was added.
    val markerDisplays = mutableListOf<T>()
    markerDisplays.add(markerDisplay)
    return this.addAndProcessMarkerDisplays(markerDisplays)[0]
}
