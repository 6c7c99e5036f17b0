/*
 * Describes a spare part of a product built from JSON, and looks up its product by productUuid
 * through ProductDataController on every read. Parsing follows the same order as OpeningHour: the
 * primary fields first, then quantity and the UTC timestamps in updateWithJson.
 */
package com.melvonix.android.samsungkato.data.model

import com.melvonix.android.framework.extensions.getStringWithFallback
import com.melvonix.android.framework.extensions.optNullableUUID
import com.melvonix.android.framework.util.DateUtils
import com.melvonix.android.samsungkato.data.controller.ProductDataController
import org.json.JSONObject
import java.util.Date
import java.util.TimeZone
import java.util.UUID

data class Part(var productUuid: UUID,
                var referenceNumber: String,
                var name: String,
                var description: String,
                var uuid: UUID = UUID.randomUUID()) {

    var quantity: Int? = null

    var createdAt: Date? = null

    var updatedAt: Date? = null

    val product: Product?
        get() = ProductDataController.getProductByUuid(productUuid)

    /**
     * product_uuid is required: getString throws when the key is missing, and UUID.fromString
     * throws on a malformed value. A null uuid result is replaced by a random one.
     */
    constructor(jsonObject: JSONObject) : this(
            UUID.fromString(jsonObject.getString("product_uuid")),
            jsonObject.getStringWithFallback("reference_number"),
            jsonObject.getStringWithFallback("name"),
            jsonObject.getStringWithFallback("description"),
            jsonObject.optNullableUUID("uuid")?: UUID.randomUUID()
    ){
        updateWithJson(jsonObject)
    }

    private fun updateWithJson(jsonObject: JSONObject) {
        // A missing quantity becomes 0, not null, because optInt falls back to 0.
        this.quantity = jsonObject.optInt("quantity")
        this.createdAt = DateUtils.dateFromString(jsonObject.getStringWithFallback("created_at",""), DATE_TIME_FORMAT, TimeZone.getTimeZone("UTC"))
        this.updatedAt = DateUtils.dateFromString(jsonObject.getStringWithFallback("updated_at",""), DATE_TIME_FORMAT, TimeZone.getTimeZone("UTC"))
    }

    companion object {
        private var DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss"
    }
}
