/*
 * Models an outside temperature for a named region of a country, parsed from JSON. The secondary
 * constructor reads the country code, temperature, name and uuid, then updateWithJson adds UTC
 * timestamps and a comma-separated list of country codes. The countries getter resolves those
 * codes into Country objects on each read.
 */
package com.melvonix.android.samsungkato.data.model

import com.melvonix.android.framework.extensions.getStringWithFallback
import com.melvonix.android.framework.extensions.optNullableString
import com.melvonix.android.framework.extensions.optNullableUUID
import com.melvonix.android.framework.util.DateUtils
import com.melvonix.android.samsungkato.data.controller.CountryDataController

import java.util.Date
import java.util.TimeZone
import java.util.UUID

import org.json.JSONObject

data class RegionTemperature(
        var countryIsoAlpha2: String,
        var outsideTemperature: Double,
        var name: String,
        var uuid: UUID = UUID.randomUUID()
) {

    companion object {
        /**
         * Timestamps are read as UTC in this 24-hour pattern, with no zone or fractional seconds.
         */
        private val DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss"
    }

    //region Constructors
    constructor(jsonObject: JSONObject) : this(
            jsonObject.getStringWithFallback("country_iso_alpha2"),
            jsonObject.optDouble("outside_temperature"),
            jsonObject.getStringWithFallback("name"),
            jsonObject.optNullableUUID("uuid") ?: UUID.randomUUID()) {
        // By this point optDouble has already set outsideTemperature to NaN if the key was missing
        // or not numeric, rather than failing.
        updateWithJson(jsonObject)
    }
    //endregion

    //region Properties
    var updatedAt: Date? = null
    var createdAt: Date? = null
    //endregion

    //region Countries
    var countriesIsoAlpha2: List<String>? = null
    var countries: List<Country>? = null
        get() {
            // Codes with no match in CountryDataController are dropped, so the result can be
            // shorter than countriesIsoAlpha2.
            return countriesIsoAlpha2?.mapNotNull{ CountryDataController.getCountryByIsoAlpha2(it) }
        }
    //endregion

    //region Parsing
    private fun updateWithJson(jsonObject: JSONObject) {
        updatedAt = DateUtils.dateFromString(jsonObject.getStringWithFallback("updated_at", ""), DATE_TIME_FORMAT, TimeZone.getTimeZone("UTC"))
        createdAt = DateUtils.dateFromString(jsonObject.getStringWithFallback("created_at", ""), DATE_TIME_FORMAT, TimeZone.getTimeZone("UTC"))
        countriesIsoAlpha2 = jsonObject.optNullableString("countries_iso_alpha2")?.split(",")
    }
    //endregion

}
