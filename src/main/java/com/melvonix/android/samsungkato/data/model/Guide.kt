/*
 * Holds a named guide parsed from JSON, with UTC creation and update times. Its steps are not kept
 * here; they are fetched from GuideStepDataController on each read, passing the guide itself.
 */
package com.melvonix.android.samsungkato.data.model

import com.melvonix.android.framework.extensions.getStringWithFallback
import com.melvonix.android.framework.extensions.optNullableUUID
import com.melvonix.android.framework.util.DateUtils
import com.melvonix.android.samsungkato.data.controller.GuideStepDataController
import java.util.Date
import java.util.TimeZone
import java.util.UUID
import org.json.JSONObject

/**
 * Equality and hashCode cover only name and uuid, so timestamps and steps do not affect
 * comparisons.
 */
data class Guide(
        var name: String,
        var uuid: UUID = UUID.randomUUID()) {
    var createdAt: Date? = null
    var updatedAt: Date? = null
    // Always read from the data controller; the stored value is not used
    var steps: List<GuideStep> = mutableListOf()
        get() = GuideStepDataController.getGuideSteps(this)

    /**
     * A missing uuid gets a random one, so steps looked up for it depend on whatever the
     * controller holds for that new guide.
     */
    constructor(jsonObject: JSONObject) : this(
            jsonObject.getStringWithFallback("name"),
            jsonObject.optNullableUUID("uuid") ?: UUID.randomUUID()
    ) {
        updateWithJson(jsonObject)
    }

    private fun updateWithJson(jsonObject: JSONObject) {
        // Both dates parse with the pattern below in UTC; a missing key sends an empty string to
        // DateUtils.dateFromString.
        createdAt = DateUtils.dateFromString(jsonObject.getStringWithFallback("created_at", ""), DATE_TIME_FORMAT, TimeZone.getTimeZone("UTC"))
        updatedAt = DateUtils.dateFromString(jsonObject.getStringWithFallback("updated_at", ""), DATE_TIME_FORMAT, TimeZone.getTimeZone("UTC"))
    }

    companion object {
        private val DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss"
    }
}
