/*
 * Places map markers for objects that supply a position, name and icon resource, then moves or
 * animates the camera to show them. addMarkers does the work: it tags each marker with its source
 * object and fits the camera to a box grown around every position, and the single-marker helper
 * wraps it.
 */
package com.melvonix.android.framework.util;

import com.melvonix.android.framework.MarkerDisplay;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class MapUtils {
    public static <T extends MarkerDisplay> List<Marker> addMarkers(GoogleMap googleMap, List<T> markerDisplays) {
        List<Marker> markers = new ArrayList<>();
        LatLngBounds bounds = null;

        for (T markerDisplay : markerDisplays) {
            LatLng location = new LatLng(markerDisplay.getMarkerLatitude(), markerDisplay.getMarkerLongitude());

            MarkerOptions markerOptions = new MarkerOptions()
                    .position(location)
                    .title(markerDisplay.getMarkerName())
                    .icon(BitmapDescriptorFactory.fromResource(markerDisplay.getMarkerIcon()));


            Marker marker = googleMap.addMarker(markerOptions);
            // The tag lets click handlers get the source object back from a Marker.
            marker.setTag(markerDisplay);

            markers.add(marker);

            // The first position seeds the bounds; each later one widens them with including.
            if (bounds == null) {
                bounds = LatLngBounds.builder().include(location).build();
            } else {
                bounds = bounds.including(location);
            }
        }

        // An empty list leaves bounds null, so the camera stays put and an empty list is returned.
        if (bounds != null) {
            // 64 is the padding in pixels kept between the bounds and the map edge.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 64));
        }

        return markers;
    }

    public static <T extends MarkerDisplay> Marker addMarker(GoogleMap googleMap, T markerDisplay) {
        List<T> markerDisplays = new ArrayList<>();
        markerDisplays.add(markerDisplay);
        return addMarkers(googleMap, markerDisplays).get(0);
    }

    public static void focusOnMarker(GoogleMap googleMap, Marker marker) {
        focusOnMarker(googleMap, marker, 12);
    }

    public static void focusOnMarker(GoogleMap googleMap, Marker marker, float zoom) {
        marker.showInfoWindow();
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), zoom));
    }
}
