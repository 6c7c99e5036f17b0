/*
 * Turns a Volley failure into an error that carries the HTTP status code and, when the body is
 * JSON, the parsed body. Both constructors store a root error before calling parseErrorResponse,
 * which reads its network response from that root error.
 */
package com.melvonix.android.framework.volley;

import android.util.Log;

import com.android.volley.VolleyError;

import java.nio.charset.Charset;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps a {@link com.android.volley.VolleyError} and extracts information from
 * it.
 */

public class JsonRequestError extends RequestError {

    /**
     * Holds a JSONArray or a JSONObject. It stays null when there was no response, no body, an
     * empty body, or a body that did not parse.
     */
    private Object mResponseObject;

    // ////////////////////////////
    // Constructor methods
    // ////////////////////////////

    public JsonRequestError(VolleyError error) {
        super(error.getLocalizedMessage());

        setRootError(error);

        parseErrorResponse();
    }

    public JsonRequestError(RequestError error) {
        super(error.getLocalizedMessage());

        setRootError(error.getRootError());

        parseErrorResponse();
    }

    // ////////////////////////////
    // Private methods
    // ////////////////////////////

    private void parseErrorResponse() {

        // Falls back to this error itself when no root error was stored.
        VolleyError rootError = getRootError() != null ? getRootError() : this;

        if (rootError.networkResponse == null) {
            return;
        }

        setStatusCode(rootError.networkResponse.statusCode);

        // The status code has already been kept at this point, so it survives a missing body.
        if (rootError.networkResponse.data == null) {
            return;
        }

        String errorResponseString = new String(rootError.networkResponse.data, Charset.forName("UTF-8"));

        if (errorResponseString.length() > 0) {
            try {
                // Only the first character decides the type, so "[1,2]" becomes a JSONArray and
                // anything else is tried as a JSONObject.
                if (errorResponseString.charAt(0) == '[') {
                    mResponseObject = new JSONArray(errorResponseString);
                } else {
                    mResponseObject = new JSONObject(errorResponseString);
                }
            } catch (JSONException e) {
                Log.e("JsonRequestError", "Failed to determine JSON response object due to exception = " + e);
            }
        }
    }

    // ////////////////////////////
    // Public methods
    // ////////////////////////////

    public Object getResponseObject() {
        return mResponseObject;
    }
}
