package com.melvonix.android.framework.orchestra

import com.melvonix.android.framework.authenticate.AuthError

import org.json.JSONObject

/**
 * Authentication Error specific Model for Orchestra
 *
 * @see AuthError
 * @see ErrorType
 */
@Deprecated("Use HarbourAuthError from com.melvonix.android.framework.harbour package instead.")
class OrchestraAuthError(jsonResponse: JSONObject) : AuthError(null) {

    /**
     * Related to specific error codes in the API
     */
    var code = "UNKNOWN_ERROR"

    /**
     * The JSONObject decoded from an error
     */
    var errorJson: JSONObject?

    init {
        // Accepts either {"error": {...}} or a flat object carrying "code" and "message" at the
        // root.
        val jsonObject: JSONObject
        if (jsonResponse.has("error")) {
            val jsonError = jsonResponse.optJSONObject("error")
            // An "error" value that is not an object, such as a string, falls back to the root
            // object.
            jsonObject = if (jsonError != null) {
                // Response has error code within error object
                jsonError
            } else {
                // Response has error code on the root object
                jsonResponse
            }
        } else {
            // Response has error code on the root object
            jsonObject = jsonResponse
        }

        this.errorJson = jsonObject

        // optString returns "" when "code" is absent, so the fallback is not reached and code
        // becomes empty, mapping to ErrorType.UNKNOWN.
        this.code = jsonObject.optString("code") ?: "UNKNOWN_ERROR"

        // Determine errorType and set errorMessage
        val errorMessage = jsonObject.optString("message") ?: ""
        // Must run after code is assigned, since the mapping reads code rather than the message.
        determineErrorType(errorMessage)
        setMessage(errorMessage)
    }

    /** private method responsible for determining the type of Error that the backend responded with
     */
    private fun determineErrorType(errorMessage: String) {

        var errorType = ErrorType.UNKNOWN

        // Any code not listed, including an empty one, leaves errorType as UNKNOWN.
        when (code) {
            "IDENTITY_NOT_ACTIVATED" -> errorType = ErrorType.IDENTITY_NOT_ACTIVATED
            "IDENTITY_TAKEN" -> errorType = ErrorType.IDENTITY_TAKEN
            "INVALID_IDENTIFIER_OR_CHALLENGE" -> errorType = ErrorType.INVALID_CHALLENGE
            "IDENTITY_NOT_FOUND" -> errorType = ErrorType.IDENTITY_NOT_FOUND
            "INVALID_ACTIVATION_CODE" -> errorType = ErrorType.INVALID_ACTIVATION_CODE
        }

        this.errorType = errorType
    }
}
