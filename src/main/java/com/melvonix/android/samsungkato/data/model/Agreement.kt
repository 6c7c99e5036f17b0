/*
 * Builds an agreement from a server JSON object. The secondary constructor takes the version and
 * uuid, then updateWithJson fills in the body, both timestamps and the country codes. The
 * countries getter maps the stored codes through CountryDataController on every read and drops
 * codes that resolve to nothing.
 */
package com.melvonix.android.samsungkato.data.model

import com.melvonix.android.framework.extensions.getStringWithFallback
import com.melvonix.android.framework.extensions.optNullableString
import com.melvonix.android.framework.extensions.optNullableUUID
import com.melvonix.android.framework.util.DateUtils
import com.melvonix.android.samsungkato.data.controller.CountryDataController
import org.json.JSONObject
import java.util.Date
import java.util.TimeZone
import java.util.UUID

/**
 * Agreement Class definition
 */
data class Agreement(
        var version: Int,
        var uuid: UUID = UUID.randomUUID()
) {
    // available country codes (ISO alpha-2)
    var countriesIsoAlpha2: List<String>? = null
    // countries resolved from the country codes
    var countries: List<Country>? = null
        get() = countriesIsoAlpha2?.mapNotNull { CountryDataController.getCountryByIsoAlpha2(it) }
    // The agreement body
    var body: RemoteFile? = null

    // timestamps
    var createdAt: Date? = null
    var updatedAt: Date? = null

    /**
     * optInt yields 0 when "version" is absent, and a missing or unparsable uuid falls back to a
     * fresh random one.
     */
    constructor(jsonObject: JSONObject): this(
            version = jsonObject.optInt("version"),
            uuid = jsonObject.optNullableUUID("uuid") ?: UUID.randomUUID()
    ) {
        // This runs after the primary constructor, so the body, dates and codes stay null until it
        // fills them.
        this.updateWithJson(jsonObject)
    }

    private fun updateWithJson(jsonObject: JSONObject) {
        // A nested "files_by_body" object wins over a plain "body" string, and with neither
        // present the body is cleared.
        if (jsonObject.optJSONObject("files_by_body") != null) {
            body = RemoteFile(jsonObject.getJSONObject("files_by_body"))
        } else {
            if (jsonObject.optNullableString("body") != null) {
                body = RemoteFile(jsonObject.getString("body"))
            } else {
                body = null
            }
        }
        // A missing timestamp passes an empty string to the parser, and both timestamps are read
        // in UTC with DATE_TIME_FORMAT.
        createdAt = DateUtils.dateFromString(jsonObject.getStringWithFallback("created_at", ""),
                DATE_TIME_FORMAT, TimeZone.getTimeZone("UTC"))
        updatedAt = DateUtils.dateFromString(jsonObject.getStringWithFallback("updated_at", ""),
                DATE_TIME_FORMAT, TimeZone.getTimeZone("UTC"))

        // The codes are split on bare commas with no trimming, so "DE,FR" gives ["DE", "FR"],
        // while any spaces stay inside the codes.
        countriesIsoAlpha2 = jsonObject.optNullableString("countries_iso_alpha2")?.split(",")
    }

    companion object {

        private const val DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss"
    }
}
