/*
 * Holds one service center's opening days and hours parsed from JSON, and looks up the owning
 * service center by UUID through ServiceCenterDataController on every read. The JSON constructor
 * fills the primary fields first, then updateWithJson sets position and the two UTC timestamps.
 */
package com.melvonix.android.samsungkato.data.model

import com.melvonix.android.framework.extensions.getStringWithFallback
import com.melvonix.android.framework.extensions.optNullableUUID
import com.melvonix.android.framework.util.DateUtils
import com.melvonix.android.samsungkato.data.controller.ServiceCenterDataController
import org.json.JSONObject
import java.util.Date
import java.util.TimeZone
import java.util.UUID

data class OpeningHour(var serviceCenterUuid: UUID,
                       var operationDays: String,
                       var operationHours: String,
                       var uuid: UUID = UUID.randomUUID()) {

    /**
     * This property sits outside the primary constructor, so equals, hashCode and copy ignore it,
     * and they ignore both dates too.
     */
    var position: Int? = null

    var createdAt: Date? = null

    var updatedAt: Date? = null

    val serviceCenter: ServiceCenter?
        get() = ServiceCenterDataController.getServiceCenterByUuid(serviceCenterUuid)

    constructor(jsonObject: JSONObject) : this(
            UUID.fromString(jsonObject.getString("service_center_uuid")),
            jsonObject.getStringWithFallback("operation_days"),
            jsonObject.getStringWithFallback("operation_hours"),
            jsonObject.optNullableUUID("uuid")?: UUID.randomUUID()
    ){
        // This runs after the body initializers, so the null defaults cannot overwrite the parsed
        // values.
        updateWithJson(jsonObject)
    }

    private fun updateWithJson(jsonObject: JSONObject) {
        // optInt returns 0 for a missing or non-numeric position, so position is never null after
        // JSON parsing.
        this.position = jsonObject.optInt("position")
        this.createdAt = DateUtils.dateFromString(jsonObject.getStringWithFallback("created_at",""), DATE_TIME_FORMAT, TimeZone.getTimeZone("UTC"))
        this.updatedAt = DateUtils.dateFromString(jsonObject.getStringWithFallback("updated_at",""), DATE_TIME_FORMAT, TimeZone.getTimeZone("UTC"))
    }

    companion object {
        private var DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss"
    }
}
