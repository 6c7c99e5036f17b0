package com.melvonix.android.framework.extensions

import java.util.UUID
import org.json.JSONObject

fun JSONObject.optNullableUUID(key: String = "uuid"): UUID? {
    return try {
        // A missing, blank or "null" value becomes "" through the fallback, which fromString
        // rejects, so the result is null.
        UUID.fromString(getStringWithFallback(key))
    } catch (ex: IllegalArgumentException) {
        ex.printStackTrace()
        null
    }
}
/**
 * @param key the `key` reference of the [JSONObject] string to get the value.
 * @param fallbackString the optional string value to return if the key provided `null` or empty. Default will be an empty string
 * @return the value of the `String` for the `key` provided. If an error occurs then return `fallbackString` value
 */
fun JSONObject.getStringWithFallback(key: String, fallbackString: String = ""): String {
    // Only null from optNullableString triggers the fallback; non-empty strings are returned as
    // they are.
    return optNullableString(key) ?: fallbackString
}

/**
 * @return a nullable `String` from the `key` of a [JSONObject]. If the `String` contains `null` then return null instead. If it is blank return null instead
 * @param key the `key` reference of the [JSONObject] string to get the value.
 */
fun JSONObject.optNullableString(key: String): String? {
    // Any value that contains the text "null", even "nullable", is treated as missing, as is a
    // blank value.
    return optString(key)?.let { result ->
        if (result.isNullOrBlank() || result.contains("null")) {
            null
        } else result
    }
}

fun JSONObject.optNullableDouble(key: String): Double? {
    // optDouble returns NaN for a missing or non-numeric key, so NaN is mapped to null.
    return optDouble(key)?.let { result ->
        if (result.isNaN()) {
            null
        } else result
    }
}
