/*
 * Builds one step of a guide from a JSON object and holds its position, an optional image,
 * per-language body texts and UTC timestamps. The JSON constructor reads the required guide UUID
 * and an optional step UUID, then updateWithJson fills every other field. The parent guide is not
 * stored here; getGuide looks it up through GuideDataController by guideUuid.
 */
package com.melvonix.android.samsungkato.data.model

import com.melvonix.android.framework.extensions.getStringWithFallback
import com.melvonix.android.framework.extensions.optNullableString
import com.melvonix.android.framework.extensions.optNullableUUID
import com.melvonix.android.framework.util.DateUtils
import com.melvonix.android.samsungkato.data.controller.GuideDataController
import org.json.JSONObject
import java.util.Date
import java.util.TimeZone
import java.util.UUID

/**
 * As a data class, equals, hashCode and copy use only guideUuid and uuid, so two steps with the
 * same pair compare equal even when their position, image or bodies differ.
 */
data class GuideStep (
    var guideUuid: UUID,
    var uuid: UUID = UUID.randomUUID()
){

    companion object {
        /**
         * Shared by createdAt and updatedAt, both read in the UTC zone.
         */
        private var DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss"
    }

    var position: Int? = null
    var image: RemoteFile? = null
    var bodyEn: String? = null
    var bodyMs: String? = null
    var bodyZhHans: String? = null
    var bodyTh: String? = null
    var bodyVi: String? = null
    var bodyEs: String? = null
    var bodyPt: String? = null

    var createdAt: Date? = null
    var updatedAt: Date? = null

    /**
     * Constructor to intialize Guide Step, using JSON
     */
    constructor(jsonObject: JSONObject): this(
            UUID.fromString(jsonObject.getString("guide_uuid")),
            jsonObject.optNullableUUID("uuid") ?: UUID.randomUUID()
    ) {
        // Update with JSON
        updateWithJson(jsonObject)
    }

    /**
     * Nothing is cached, so each call goes back to the controller with guideUuid.
     */
    fun getGuide(): Guide? {
        return GuideDataController.getGuideByUuid(guideUuid)
    }

    /**
     * Update Guide Step, using JSONObject
     */
    private fun updateWithJson(jsonObject: JSONObject) {
        // optInt yields 0 when the key is missing or not numeric, so position is never null after
        // parsing.
        position = jsonObject.optInt("position")
        // An embedded files_by_image object takes precedence over a plain image string; with
        // neither, any earlier image is cleared.
        if (jsonObject.optJSONObject("files_by_image") != null) {
            val imageJson = jsonObject.getJSONObject("files_by_image")
            image = RemoteFile(imageJson)
        } else if (jsonObject.optNullableString("image") != null) {
            val imageUuid = jsonObject.getString("image")
            image = RemoteFile(imageUuid)
        } else {
            image = null
        }
        bodyEn = jsonObject.optNullableString("body_en")
        bodyMs = jsonObject.optNullableString("body_ms")
        bodyZhHans = jsonObject.optNullableString("body_zh_hans")
        bodyTh = jsonObject.optNullableString("body_th")
        bodyVi = jsonObject.optNullableString("body_vi")
        bodyEs = jsonObject.optNullableString("body_es")
        bodyPt = jsonObject.optNullableString("body_pt")

        // Parse timestamp information
        createdAt = DateUtils.dateFromString(jsonObject.getStringWithFallback("created_at", ""), DATE_TIME_FORMAT, TimeZone.getTimeZone("UTC"))
        updatedAt = DateUtils.dateFromString(jsonObject.getStringWithFallback("updated_at", ""), DATE_TIME_FORMAT, TimeZone.getTimeZone("UTC"))
    }
}
