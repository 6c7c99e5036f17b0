/*
 * Holds one issue report and converts it to and from the JSON used by the reports table, with
 * snake_case keys. The JSON constructor reads each field and keeps the defaults for anything
 * missing or unreadable, and toJson writes the same keys back.
 */
package com.melvonix.android.samsungkato.data.model

import com.melvonix.android.framework.extensions.getStringWithFallback
import com.melvonix.android.framework.extensions.optNullableString
import com.melvonix.android.framework.extensions.optNullableUUID
import com.melvonix.android.framework.util.DateUtils
import org.json.JSONObject
import java.util.Date
import java.util.TimeZone
import java.util.UUID

/**
 * An issue report sent by the user from the report form (table `data/reports`)
 */
data class Report(
        var description: String?,
        var uuid: UUID = UUID.randomUUID()
) {
    /**
     * Only description and uuid are in the primary constructor, so equals, hashCode and copy
     * consider just those two and ignore these body properties.
     */
    var name: String? = null
    var email: String? = null
    var phoneNumber: String? = null
    var platform: Platform = Platform.Android
    var appVersion: String? = null
    var status: Status = Status.Open

    // timestamps
    var createdAt: Date = Date()
    var updatedAt: Date = Date()

    enum class Platform {
        Android
    }

    enum class Status {
        Open,
        Closed
    }

    /**
     * A missing or unreadable uuid gets a new random one, so parsing the same such JSON twice
     * gives two unequal reports.
     */
    constructor(jsonObject: JSONObject): this(
            description = jsonObject.optNullableString("description"),
            uuid = jsonObject.optNullableUUID("uuid") ?: UUID.randomUUID()
    ) {
        name = jsonObject.optNullableString("name")
        email = jsonObject.optNullableString("email")
        phoneNumber = jsonObject.optNullableString("phone_number")
        appVersion = jsonObject.optNullableString("app_version")
        // Unknown values keep the defaults.
        platform = Platform.values().find { it.name == jsonObject.optString("platform") } ?: platform
        status = Status.values().find { it.name == jsonObject.optString("status") } ?: status
        // Dates are read as UTC, and an unparseable value leaves the construction time in place.
        createdAt = DateUtils.dateFromString(jsonObject.getStringWithFallback("created_at"), DATE_TIME_FORMAT, TimeZone.getTimeZone("UTC")) ?: createdAt
        updatedAt = DateUtils.dateFromString(jsonObject.getStringWithFallback("updated_at"), DATE_TIME_FORMAT, TimeZone.getTimeZone("UTC")) ?: updatedAt
    }

    fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("uuid", uuid.toString().toLowerCase())
        // org.json drops a key whose value is null, so absent fields are left out of the JSON
        // rather than written as null.
        json.put("name", name)
        json.put("description", description)
        json.put("email", email)
        json.put("phone_number", phoneNumber)
        json.put("platform", platform.name)
        json.put("app_version", appVersion)
        json.put("status", status.name)
        json.put("created_at", DateUtils.stringFromDate(createdAt, DATE_TIME_FORMAT, TimeZone.getTimeZone("UTC")))
        json.put("updated_at", DateUtils.stringFromDate(updatedAt, DATE_TIME_FORMAT, TimeZone.getTimeZone("UTC")))
        return json
    }

    companion object {

        /**
         * The pattern has no zone and stops at seconds, so both directions pass UTC and
         * milliseconds are lost on a round trip.
         */
        private const val DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss"
    }
}
