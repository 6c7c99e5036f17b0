/*
 * Models an error code with per-language descriptions, LED indications, an image and timestamps,
 * parsed from a JSON object. The secondary constructor passes the descriptions and uuid to the
 * primary constructor. updateWithJson then sets the title, the LED fields, the image and both
 * dates, parsing each date in UTC.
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
 * The generated equals and hashCode cover only the eight descriptions and uuid. Because uuid
 * defaults to a random value, two instances with equal descriptions but no given uuid compare
 * unequal.
 */
data class ErrorCode(
    var description: String,
    var descriptionEn: String,
    var descriptionMs: String,
    var descriptionZhHans: String,
    var descriptionTh: String,
    var descriptionVi: String,
    var descriptionEs: String,
    var descriptionPt: String,
    var uuid: UUID = UUID.randomUUID()
) {
    /**
     * These body properties are set only by updateWithJson on the JSON path and stay null
     * otherwise.
     */
    var title: String? = null
    var indoorLed: String? = null
    var outdoorLed: String? = null
    var image: RemoteFile? = null
    var createdAt: Date? = null
    var updatedAt: Date? = null

    /* --- Constructors --- */
    constructor(jsonObject: JSONObject) : this(
        description = jsonObject.getStringWithFallback("description"),
        descriptionEn = jsonObject.getStringWithFallback("description_en"),
        descriptionMs = jsonObject.getStringWithFallback("description_ms"),
        descriptionZhHans = jsonObject.getStringWithFallback("description_zh_hans"),
        descriptionTh = jsonObject.getStringWithFallback("description_th"),
        descriptionVi = jsonObject.getStringWithFallback("description_vi"),
        descriptionEs = jsonObject.getStringWithFallback("description_es"),
        descriptionPt = jsonObject.getStringWithFallback("description_pt"),
        uuid = jsonObject.optNullableUUID(key = "uuid") ?: UUID.randomUUID()
    )
    {
        updateWithJson(jsonObject = jsonObject)
    }

    companion object {
        /**
         * Both timestamp parses use this pattern. It carries no zone, so the UTC zone passed
         * alongside decides how the value is read.
         */
        private var DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss"
    }
    /* --- Private Functions --- */
    private fun updateWithJson(jsonObject: JSONObject) {
        this.title = jsonObject.optNullableString(key = "title")
        this.indoorLed = jsonObject.optNullableString(key = "indoor_led")
        this.outdoorLed = jsonObject.optNullableString(key = "outdoor_led")

        // A nested files_by_image object wins over a plain image value. JSON holding both builds
        // the RemoteFile from the nested object and ignores image.
        if (jsonObject.optJSONObject("files_by_image") != null) {
            val file = jsonObject.getJSONObject("files_by_image")
            this.image = RemoteFile(file)
        } else {
            if (jsonObject.optNullableString("image") != null) {
                val imageUuid = jsonObject.getString("image")
                this.image = RemoteFile(imageUuid)
            } else {
                this.image = null
            }
        }

        // A missing created_at reaches dateFromString as an empty string, not null.
        val createdAtStr = jsonObject.getStringWithFallback("created_at", "")
        this.createdAt = DateUtils.dateFromString(
            createdAtStr,
            DATE_TIME_FORMAT,
            TimeZone.getTimeZone("UTC")
        )

        val updatedAtStr = jsonObject.getStringWithFallback("updated_at", "")
        this.updatedAt = DateUtils.dateFromString(
            updatedAtStr,
            DATE_TIME_FORMAT,
            TimeZone.getTimeZone("UTC")
        )
    }
}
