/*
 * Holds one app rating with version, platform and country, and turns it into JSON with toJson.
 * Null optional fields are left out instead of being written as null.
 */
package com.melvonix.android.samsungkato.data.model

import com.melvonix.android.framework.util.DateUtils
import java.util.Date
import java.util.TimeZone
import java.util.UUID
import org.json.JSONObject

data class Feedback(var app_version: String,
                    var rating: Int,
                    var uuid: UUID = UUID.randomUUID()) {
    var createdAt: Date? = null
    var platform: String? = null
    var countryIsoAlpha2: String? = null

    fun toJson(): JSONObject {
        val json = JSONObject()

        // The UUID is always written in lowercase.
        json.put("uuid", uuid.toString().toLowerCase())

        if (createdAt != null) {
            // createdAt is formatted in UTC with the same pattern that Faq and Guide parse.
            json.put("created_at", DateUtils.stringFromDate(createdAt!!, DATE_TIME_FORMAT, TimeZone.getTimeZone("UTC")))
        }

        json.put("app_version", app_version)

        if (platform != null) {
            json.put("platform", platform)
        }

        if (countryIsoAlpha2 != null) {
            json.put("country_iso_alpha2", countryIsoAlpha2)
        }

        // Rating is written as a JSON number, not a string.
        json.put("rating", rating)

        return json
    }

    companion object {
        private val DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss"
    }
}
