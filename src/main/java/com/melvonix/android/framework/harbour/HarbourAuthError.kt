/*
 * Turns a server's JSON error reply into an AuthError carrying a code, the source JSON, an error
 * type and a message.
 */
package com.melvonix.android.framework.harbour

import com.melvonix.android.framework.authenticate.AuthError

import org.json.JSONObject

class HarbourAuthError(jsonResponse: JSONObject) : AuthError(null) {

    var code: String = "UNKNOWN_ERROR"
    var errorJson: JSONObject?

    init {
        var response = jsonResponse
        // The server may wrap the details in an "error" object
        if (response.has("error") && response.optJSONObject("error") != null)
            // Example: {"error":{"code":"IDENTITY_TAKEN"}} is unwrapped to the inner object, so
            // code becomes IDENTITY_TAKEN and the error type IDENTITY_TAKEN.
            response = response.optJSONObject("error")
        errorJson = response
        response.optString("code")?.let { code = it }
        val defaultMessage = response.optString("message")
        determineErrorType(defaultMessage ?: "")
        setMessage(defaultMessage)
    }

    private fun determineErrorType(message: String) {
        // Any code not listed here maps to ErrorType.UNKNOWN; the message argument plays no part
        // in the choice.
        val type = when (code) {
            "IDENTITY_NOT_ACTIVATED" -> ErrorType.IDENTITY_NOT_ACTIVATED
            "IDENTITY_TAKEN" -> ErrorType.IDENTITY_TAKEN
            "INVALID_IDENTIFIER_OR_CHALLENGE" -> ErrorType.INVALID_CHALLENGE
            "IDENTITY_NOT_FOUND" -> ErrorType.IDENTITY_NOT_FOUND
            "INVALID_ACTIVATION_CODE" -> ErrorType.INVALID_ACTIVATION_CODE
            else -> ErrorType.UNKNOWN
        }
        errorType = type
    }
}
