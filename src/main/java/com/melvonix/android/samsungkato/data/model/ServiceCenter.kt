/*
 * Models a service location that can be built directly or from a JSON object, and exposes its name
 * and coordinates to both a marker display and map clustering. The JSON constructor passes the
 * core fields to the primary constructor, then updateWithJson fills the optional fields. country
 * and openingHours are looked up through their controllers on every read, so their setters store
 * values the getters never return.
 */
package com.melvonix.android.samsungkato.data.model

import com.melvonix.android.data.R
import com.melvonix.android.framework.MarkerDisplay
import com.melvonix.android.framework.extensions.getStringWithFallback
import com.melvonix.android.framework.extensions.optNullableString
import com.melvonix.android.framework.extensions.optNullableUUID
import com.melvonix.android.framework.util.DateUtils
import com.melvonix.android.samsungkato.data.controller.CountryDataController
import com.melvonix.android.samsungkato.data.controller.OpeningHourDataController
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem
import org.json.JSONObject
import java.util.Date
import java.util.TimeZone
import java.util.UUID

data class ServiceCenter(
    var name: String,
    var city: String,
    var address: String,
    var latitude: Double,
    var longitude: Double,
    var uuid: UUID = UUID.randomUUID()
): MarkerDisplay, ClusterItem {

    companion object {
        /**
         * One pattern, read in UTC, is used for both the created_at and updated_at timestamps.
         */
        private var DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss"
    }

    /**
     * Stays null for directly built instances; the JSON path sets it to false when the key is
     * missing, since optBoolean defaults to false.
     */
    var walkInAvailable: Boolean? = null
    var state: String? = null
    var createdAt: Date? = null
    var updatedAt: Date? = null
    var countryIsoAlpha2: String? = null // Country's alpha2

    // Always resolved from countryIsoAlpha2; the stored value is not read back
    var country: Country? = null
        get() {
            countryIsoAlpha2?.let {
                return CountryDataController.getCountryByIsoAlpha2(it)
            }
            return null
        }

    var openingHours: List<OpeningHour> = ArrayList()
        get() {
            // Each read asks the controller with this instance; the assigned ArrayList is never
            // returned.
            return OpeningHourDataController.getOpeningHours(this)
        }

    /**
     * optDouble yields NaN for a missing or non-numeric coordinate. When uuid is absent a random
     * one is made, so two parses of the same JSON give unequal data class instances.
     */
    constructor(
        jsonObject: JSONObject
    ) : this(
        jsonObject.getStringWithFallback("name"),
        jsonObject.getStringWithFallback("city"),
        jsonObject.getStringWithFallback("address"),
        jsonObject.optDouble("latitude"),
        jsonObject.optDouble("longitude"),
        uuid = jsonObject.optNullableUUID("uuid") ?: UUID.randomUUID()
    ) {
        // Runs after the primary constructor so the optional fields are set on the finished
        // instance.
        updateWithJson(jsonObject)
    }

    /**
     * Marker Display properties
     */

    override val markerName: String
        get() = name

    override val markerLatitude: Double
        get() = latitude

    override val markerLongitude: Double
        get() = longitude

    override val markerIcon: Int
        get() = R.drawable.ic_service_marker_normal

    /**
     * Cluster Item properties
     */

    override fun getSnippet(): String {
        // markerName is name, so the snippet and the title show the same text.
        return markerName
    }

    override fun getTitle(): String {
        return name
    }

    /**
     * Builds a new LatLng from the current mutable coordinates on each call.
     */
    override fun getPosition(): LatLng {
        return LatLng(latitude, longitude)
    }

    /**
     * Private functions
     */

    private fun updateWithJson(
        jsonObject: JSONObject
    ) {
        walkInAvailable = jsonObject.optBoolean("walk_in_available")
        state = jsonObject.optNullableString("state")

        createdAt = DateUtils.dateFromString(jsonObject.getStringWithFallback("created_at", ""), DATE_TIME_FORMAT, TimeZone.getTimeZone("UTC"))
        updatedAt = DateUtils.dateFromString(jsonObject.getStringWithFallback("updated_at", ""), DATE_TIME_FORMAT, TimeZone.getTimeZone("UTC"))

        // Only the code is kept; the country getter resolves it when read.
        countryIsoAlpha2 = jsonObject.optNullableString("country_iso_alpha2")
    }

}
