/*
 * Builds a walkthrough entry with a title and description in seven languages from a JSON object.
 * The JSON constructor fills the localized texts and the UUID through the primary constructor,
 * then calls updateWithJson to set order, cover image and timestamps. Those four body properties
 * are outside the primary constructor, so the data-class equals, hashCode and copy ignore them.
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

data class WalkthroughItem(
    var titleEn: String,
    var titleMs: String,
    var titleZhHans: String,
    var titleTh: String,
    var titleVi: String,
    var titleEs: String,
    var titlePt: String,
    var descriptionEn: String,
    var descriptionMs: String,
    var descriptionZhHans: String,
    var descriptionTh: String,
    var descriptionVi: String,
    var descriptionEs: String,
    var descriptionPt: String,
    var uuid: UUID = UUID.randomUUID()
) {
    var order: Int? = null
    var coverImage: RemoteFile? = null
    var createdAt: Date? = null
    var updatedAt: Date? = null

    /**
     * When "uuid" is missing, each parse draws a fresh random UUID, so parsing the same JSON twice
     * gives two unequal items.
     */
    constructor(jsonObject: JSONObject) : this(
        titleEn = jsonObject.getStringWithFallback("title_en"),
        titleMs = jsonObject.getStringWithFallback("title_ms"),
        titleZhHans = jsonObject.getStringWithFallback("title_zh_hans"),
        titleTh = jsonObject.getStringWithFallback("title_th"),
        titleVi = jsonObject.getStringWithFallback("title_vi"),
        titleEs = jsonObject.getStringWithFallback("title_es"),
        titlePt = jsonObject.getStringWithFallback("title_pt"),
        descriptionEn = jsonObject.getStringWithFallback("description_en"),
        descriptionMs = jsonObject.getStringWithFallback("description_ms"),
        descriptionZhHans = jsonObject.getStringWithFallback("description_zh_hans"),
        descriptionTh = jsonObject.getStringWithFallback("description_th"),
        descriptionVi = jsonObject.getStringWithFallback("description_vi"),
        descriptionEs = jsonObject.getStringWithFallback("description_es"),
        descriptionPt = jsonObject.getStringWithFallback("description_pt"),
        uuid = jsonObject.optNullableUUID("uuid") ?: UUID.randomUUID()
    ) {
        // The body properties are only set here, after the primary constructor has run, because
        // they are not constructor parameters.
        updateWithJson(jsonObject)
    }

    private fun updateWithJson(jsonObject: JSONObject) {
        // optInt gives 0 when "order" is absent or not numeric, so order is never null after JSON
        // parsing.
        order = jsonObject.optInt("order")
        // The nested "files_by_cover_image" object wins over the plain "cover_image" string: with
        // both present the object is used, and with neither the cover is null.
        coverImage = when {
            jsonObject.optJSONObject("files_by_cover_image") != null -> {
                val filesByCoverImage = jsonObject.getJSONObject("files_by_cover_image")
                RemoteFile(filesByCoverImage)
            }
            jsonObject.optNullableString("cover_image") != null -> {
                RemoteFile(jsonObject.getString("cover_image"))
            }
            else -> null
        }
        // Both timestamps are read in the companion's pattern and interpreted as UTC, with an
        // empty string passed when the key is missing.
        createdAt = DateUtils.dateFromString(
            jsonObject.getStringWithFallback("created_at", ""),
            DATE_TIME_FORMAT, TimeZone.getTimeZone("UTC")
        )
        updatedAt = DateUtils.dateFromString(
            jsonObject.getStringWithFallback("updated_at", ""),
            DATE_TIME_FORMAT, TimeZone.getTimeZone("UTC")
        )
    }

    companion object {
        private var DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss"
    }
}
