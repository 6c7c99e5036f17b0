/*
 * Turns a JSON object into a manual record holding a title, a type, an identifier, display titles
 * by language, UTC timestamps and attachments by language. The JSON constructor reads the three
 * constructor values first. updateWithJson then fills the remaining fields from the same object.
 * Every attachment field follows one rule: a nested files_by_ object wins over a plain string
 * field, and the field is null when neither is present.
 */
package com.melvonix.android.samsungkato.data.model

import com.melvonix.android.framework.extensions.getStringWithFallback
import com.melvonix.android.framework.extensions.optNullableString
import com.melvonix.android.framework.extensions.optNullableUUID
import com.melvonix.android.framework.util.DateUtils
import com.melvonix.android.samsungkato.data.controller.ProductManualDataController
import java.util.Date
import java.util.TimeZone
import java.util.UUID
import org.json.JSONObject

/**
 * As a data class, equals, hashCode, toString and copy use only title, manualType and uuid.
 * Manuals that differ only in display titles or attachments compare equal.
 */
data class Manual(

    var title: String,
    var manualType: ManualType,
    var uuid: UUID = UUID.randomUUID()
) {

    var displayTitle: String? = null
    var displayTitleEn: String? = null
    var displayTitleZhHans: String? = null
    var displayTitleMs: String? = null
    var displayTitleTh: String? = null
    var displayTitleVi: String? = null
    var displayTitleEs: String? = null
    var displayTitlePt: String? = null
    var createdAt: Date? = null
    var attachment: RemoteFile? = null

    var updatedAt: Date? = null
    var attachmentEn: RemoteFile? = null
    var attachmentMs: RemoteFile? = null
    var attachmentZhHans: RemoteFile? = null
    var attachmentTh: RemoteFile? = null
    var attachmentVi: RemoteFile? = null
    var attachmentEs: RemoteFile? = null
    var attachmentPt: RemoteFile? = null
    // Reads always go through the data controller rather than the stored list
    var productManuals: List<ProductManual> = arrayListOf()
        get() = ProductManualDataController.getProductManuals(this);


    /**
     * ManualType.valueOf needs the exact constant name. A manual_type of "Service" or "other"
     * throws IllegalArgumentException, and no manual is built.
     */
    constructor(jsonObject: JSONObject) : this(
        jsonObject.getStringWithFallback("title"),
        ManualType.valueOf(jsonObject.getStringWithFallback("manual_type")),
        jsonObject.optNullableUUID("uuid") ?: UUID.randomUUID()
    ) {
        // The body fields are set only here; the primary constructor leaves them all null.
        updateWithJson(jsonObject)
    }

    private fun updateWithJson(jsonObject: JSONObject) {

        this.displayTitle = jsonObject.optNullableString("display_title")
        this.displayTitleEn = jsonObject.optNullableString("display_title_en")
        this.displayTitleZhHans = jsonObject.optNullableString("display_title_zh_hans")
        this.displayTitleMs = jsonObject.optNullableString("display_title_ms")
        this.displayTitleTh = jsonObject.optNullableString("display_title_th")
        this.displayTitleVi = jsonObject.optNullableString("display_title_vi")
        this.displayTitleEs = jsonObject.optNullableString("display_title_es")
        this.displayTitlePt = jsonObject.optNullableString("display_title_pt")

        // A missing created_at is passed on as an empty string. The text is read in UTC, so
        // "13:00:00" means 13:00 UTC whatever the device time zone.
        this.createdAt = DateUtils.dateFromString(
            jsonObject.getStringWithFallback("created_at", ""),
            DATE_TIME_FORMAT,
            TimeZone.getTimeZone("UTC")
        );

        // optJSONObject returns null both for a missing key and for a value that is not an object.
        // A string under files_by_attachment therefore falls through to the plain attachment
        // check.
        this.attachment = if (jsonObject.optJSONObject("files_by_attachment") != null) {
            RemoteFile(jsonObject.getJSONObject("files_by_attachment"))
        } else if (jsonObject.optNullableString("attachment") != null) {
            RemoteFile(jsonObject.getString("attachment"))
        } else {
            null
        }
        
        // Parsed with the same format and UTC zone as createdAt.
        this.updatedAt = DateUtils.dateFromString(
            jsonObject.getStringWithFallback("updated_at", ""),
            DATE_TIME_FORMAT,
            TimeZone.getTimeZone("UTC")
        );

        // Each language below repeats the attachment rule, and both keys share the language
        // suffix, for example files_by_attachment_en and attachment_en.
        this.attachmentEn = if (jsonObject.optJSONObject("files_by_attachment_en") != null) {
            RemoteFile(jsonObject.getJSONObject("files_by_attachment_en"))
        } else if (jsonObject.optNullableString("attachment_en") != null) {
            RemoteFile(jsonObject.getString("attachment_en"))
        } else {
            null
        }

        this.attachmentMs = if (jsonObject.optJSONObject("files_by_attachment_ms") != null) {
            RemoteFile(jsonObject.getJSONObject("files_by_attachment_ms"))
        } else if (jsonObject.optNullableString("attachment_ms") != null) {
            RemoteFile(jsonObject.getString("attachment_ms"))
        } else {
            null
        }

        this.attachmentZhHans = if (jsonObject.optJSONObject("files_by_attachment_zh_hans") != null) {
            RemoteFile(jsonObject.getJSONObject("files_by_attachment_zh_hans"))
        } else if (jsonObject.optNullableString("attachment_zh_hans") != null) {
            RemoteFile(jsonObject.getString("attachment_zh_hans"))
        } else {
            null
        }

        this.attachmentTh = if (jsonObject.optJSONObject("files_by_attachment_th") != null) {
            RemoteFile(jsonObject.getJSONObject("files_by_attachment_th"))
        } else if (jsonObject.optNullableString("attachment_th") != null) {
            RemoteFile(jsonObject.getString("attachment_th"))
        } else {
            null
        }

        this.attachmentVi = if (jsonObject.optJSONObject("files_by_attachment_vi") != null) {
            RemoteFile(jsonObject.getJSONObject("files_by_attachment_vi"))
        } else if (jsonObject.optNullableString("attachment_vi") != null) {
            RemoteFile(jsonObject.getString("attachment_vi"))
        } else {
            null
        }

        this.attachmentEs = if (jsonObject.optJSONObject("files_by_attachment_es") != null) {
            RemoteFile(jsonObject.getJSONObject("files_by_attachment_es"))
        } else if (jsonObject.optNullableString("attachment_es") != null) {
            RemoteFile(jsonObject.getString("attachment_es"))
        } else {
            null
        }

        this.attachmentPt = if (jsonObject.optJSONObject("files_by_attachment_pt") != null) {
            RemoteFile(jsonObject.getJSONObject("files_by_attachment_pt"))
        } else if (jsonObject.optNullableString("attachment_pt") != null) {
            RemoteFile(jsonObject.getString("attachment_pt"))
        } else {
            null
        }

    }

    /**
     * Each constant's string equals its name, which is why valueOf on the raw JSON text finds it.
     */
    enum class ManualType(val manualType: String) {
        service("service"),
        user("user"),
        exploded("exploded"),
        installation("installation"),
        nonSamsungErrorCodes("nonSamsungErrorCodes");
    }

    companion object {
        /**
         * Used for both createdAt and updatedAt. HH runs from 0 to 23, so no AM/PM marker is
         * expected.
         */
        private var DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss"
    }
}
