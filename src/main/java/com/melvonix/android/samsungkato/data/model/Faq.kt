/*
 * Builds an FAQ entry from a JSON object. The secondary constructor fills question, answer and
 * uuid, then updateWithJson sets the attachment, language, UTC timestamps and a list of country
 * codes. Country objects are looked up through CountryDataController only when countries is read.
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

/**
 * As a data class, equals, hashCode and copy use only question, answer and uuid; language, dates,
 * attachment and countries are ignored.
 */
data class Faq(
        var question: String,
        var answer: String,
        var uuid: UUID = UUID.randomUUID()) {

    var language: String? = null
    var attachment: RemoteFile? = null
    var createdAt: Date? = null
    var updatedAt: Date? = null
    var countriesIsoAlpha2: List<String>? = null
    // Resolved from countriesIsoAlpha2 on each access; unknown codes are skipped
    var countries: List<Country>? = null
        get() {
            if (countriesIsoAlpha2 != null) {
                val countryList: MutableList<Country> = mutableListOf()
                for (isoAlpha2 in countriesIsoAlpha2!!) {
                    val country: Country? = CountryDataController.getCountryByIsoAlpha2(isoAlpha2)
                    country?.let {
                        countryList.add(it)
                    }
                }
                return countryList
            } else {
                // Returning null instead of an empty list keeps "no country data" apart from "no
                // known countries".
                return null
            }
        }

    /**
     * When optNullableUUID yields null, a fresh random UUID is used, so the same JSON parsed twice
     * gives two unequal entries.
     */
    constructor(jsonObject: JSONObject) : this(
            jsonObject.getStringWithFallback("question"),
            jsonObject.getStringWithFallback("answer"),
            jsonObject.optNullableUUID("uuid") ?: UUID.randomUUID()
    ) {
        // Runs after the primary constructor, so the values parsed here replace the null defaults
        // of the body properties.
        updateWithJson(jsonObject)
    }

    private fun updateWithJson(jsonObject: JSONObject) {
        // A nested "files_by_attachment" object wins over a plain "attachment" string. If neither
        // is present, the attachment is cleared.
        if (jsonObject.optJSONObject("files_by_attachment") != null) {
            attachment = RemoteFile(jsonObject.getJSONObject("files_by_attachment"))
        } else if (jsonObject.optNullableString("attachment") != null) {
            attachment = RemoteFile(jsonObject.getString("attachment"))
        } else {
            attachment = null
        }

        language = jsonObject.optNullableString("language")

        // A missing key passes an empty string to DateUtils.dateFromString, parsed with the
        // pattern below in UTC.
        createdAt = DateUtils.dateFromString(jsonObject.getStringWithFallback("created_at", ""),
                DATE_TIME_FORMAT,
                TimeZone.getTimeZone("UTC"))

        updatedAt = DateUtils.dateFromString(jsonObject.getStringWithFallback("updated_at", ""),
                DATE_TIME_FORMAT,
                TimeZone.getTimeZone("UTC"))

        val countriesIsoAlpha2String = jsonObject.optNullableString("countries_iso_alpha2")
        // Splits on commas without trimming, so "DE, FR" gives "DE" and " FR", and " FR" is looked
        // up exactly as written.
        countriesIsoAlpha2 = countriesIsoAlpha2String?.split(",")
    }

    companion object {
        private val DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss"
    }
}
