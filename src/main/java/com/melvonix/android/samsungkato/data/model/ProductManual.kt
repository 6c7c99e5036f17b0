/*
 * Links a manual to a product and is parsed from JSON. Only uuid goes through the primary
 * constructor. The JSON constructor then reads position, the UTC timestamps and the two link
 * UUIDs, and the manual and product getters resolve those UUIDs through their data controllers on
 * each read.
 */
package com.melvonix.android.samsungkato.data.model

import com.melvonix.android.framework.extensions.getStringWithFallback
import com.melvonix.android.framework.extensions.optNullableUUID
import com.melvonix.android.framework.util.DateUtils
import com.melvonix.android.samsungkato.data.controller.ManualDataController
import com.melvonix.android.samsungkato.data.controller.ProductDataController
import org.json.JSONObject
import java.util.Date
import java.util.TimeZone
import java.util.UUID

/**
 * Only uuid takes part in equals and hashCode, so two instances with the same uuid but different
 * links compare equal.
 */
data class ProductManual(var uuid: UUID = UUID.randomUUID()) {

    var position: Int? = null

    var createdAt: Date? = null

    var updatedAt: Date? = null

    // Always resolved through manualUuid; the stored value is never read
    var manual: Manual?  = null
        get() {
            // A null manualUuid returns null without querying ManualDataController.
            return manualUuid?.let { ManualDataController.getManualByUuid(it) }
        }
        set(value) {
            field = value
        }

    // Always resolved through productUuid; the stored value is never read
    var product: Product? = null
        get() {
            return productUuid?.let { ProductDataController.getProductByUuid(it) }
        }
        set(value) {
            field = value
        }

    var manualUuid: UUID? = null

    var productUuid: UUID? = null

    constructor(jsonObject: JSONObject) : this(
            jsonObject.optNullableUUID("uuid")?: UUID.randomUUID()
    ) {
        updateWithJson(jsonObject)
    }

    private fun updateWithJson(jsonObject: JSONObject) {
        this.position = jsonObject.optInt("position")
        this.createdAt = DateUtils.dateFromString(jsonObject.getStringWithFallback("created_at",""), DATE_TIME_FORMAT, TimeZone.getTimeZone("UTC"))
        this.updatedAt = DateUtils.dateFromString(jsonObject.getStringWithFallback("updated_at",""), DATE_TIME_FORMAT, TimeZone.getTimeZone("UTC"))

        // Both link UUIDs are nullable, so the manual and product getters return null until these
        // are set.
        this.manualUuid = jsonObject.optNullableUUID("manual_uuid")
        this.productUuid = jsonObject.optNullableUUID("product_uuid")
    }

    companion object {
        private var DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss"
    }
}
