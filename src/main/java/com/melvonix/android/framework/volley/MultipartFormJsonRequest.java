/*
 * Sends a MultipartFormData as the body of a JSON request, using one boundary for both the
 * Content-Type header and the encoded parts.
 */
package com.melvonix.android.framework.volley;

import com.android.volley.Response;

import java.util.Map;
import java.util.UUID;

/**
 * A request for POSTing multipart/form-data to server and receiving a JSON
 * response.
 */

public class MultipartFormJsonRequest extends JsonRequest {

    /**
     * Created once per process, so every instance shares the same boundary.
     */
    private final static UUID sUUID = UUID.randomUUID();
    private MultipartFormData mMultipartData = new MultipartFormData();

    public MultipartFormJsonRequest(
            int method,
            String url,
            Map<String, String> additionalHeaders,
            MultipartFormData multipartData,
            Response.Listener listener,
            Response.ErrorListener errorListener) {
        super(method, url, additionalHeaders, null, listener, errorListener);
        // Replaces the empty instance from the field initializer.
        mMultipartData = multipartData;
    }

    // ////////////////////////////
    // Private methods
    // ////////////////////////////

    private String getPartBoundary() {
        // The first 16 characters of the standard UUID string: 8 hex digits, a hyphen, 4 hex
        // digits, a hyphen and 2 hex digits.
        return sUUID.toString().substring(0, 16);
    }

    @Override
    public String getBodyContentType() {
        return String.format("multipart/form-data; boundary=\"%s\"", getPartBoundary());
    }

    @Override
    public byte[] getBody() {
        return mMultipartData.getEncodedParts(getPartBoundary());
    }
}
