/*
 * Wraps a RequestError as an Exception whose message is read from the response body. For example,
 * {"error":{"message":"Not found"}} gives "Not found", and the message is null when the body is
 * not shaped like this.
 */
package com.melvonix.android.samsungkato.data.api

import com.android.volley.NoConnectionError
import com.melvonix.android.framework.volley.JsonRequestError
import com.melvonix.android.framework.volley.RequestError
import org.json.JSONObject

/**
 * The error a request of [SamsungKatoRestClient] ends with: what kind of failure it was, and the
 * message the data API sent with it (`{"error":{"message":...}}`), if any.
 */
class SamsungKatoError(requestError: RequestError) : Exception(
    (JsonRequestError(requestError).responseObject as? JSONObject)?.optJSONObject("error")?.optString("message", null)
) {

    /**
     * Kinds of failure the screens tell apart.
     */
    enum class ErrorType {
        /** The server could not be reached. */
        NO_CONNECTION,
        /** The server answered with an error, or the answer could not be read. */
        UNKNOWN
    }

    /**
     * Only Volley's NoConnectionError counts as no connection; timeouts and server errors are
     * UNKNOWN.
     */
    val errorType: ErrorType = if (requestError.rootError is NoConnectionError) ErrorType.NO_CONNECTION else ErrorType.UNKNOWN

}
