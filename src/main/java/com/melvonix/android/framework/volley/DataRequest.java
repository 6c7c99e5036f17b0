/*
 * Fetches a raw byte array over Volley. A status in the 2xx or 3xx range passes the body unchanged
 * to the listener, with a cache entry taken from the response headers. Headers given at
 * construction are merged with the base request headers each time headers are asked for.
 */
package com.melvonix.android.framework.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.HashMap;
import java.util.Map;

/**
 * A request for retrieving a byte[] (binary) response from server.
 */

public class DataRequest extends Request<byte[]> {

    private final Response.Listener<byte[]> mListener;
    /**
     * May be null or empty; then only the base request headers are sent.
     */
    private Map<String, String> mAdditionalHeaders;

    public DataRequest(int method, String url,
                       Map<String, String> additionalHeaders,
                       Response.Listener<byte[]> listener,
                       Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mAdditionalHeaders = additionalHeaders;
        mListener = listener;
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse networkResponse) {
        // This accepts status codes from 200 to 399. Any other status, such as 400 or 500, is
        // rejected.
        if (networkResponse.statusCode >= 200 &&
                networkResponse.statusCode < 400) {
            return Response.success(networkResponse.data, HttpHeaderParser.parseCacheHeaders(networkResponse));
        } else {
            return Response.error(new VolleyError(networkResponse));
        }
    }

    @Override
    protected void deliverResponse(byte[] response) {
        // With a null listener the response is still parsed, but the bytes are dropped.
        if (mListener == null) {
            return;
        }

        mListener.onResponse(response);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        if (mAdditionalHeaders != null && mAdditionalHeaders.size() > 0) {
            headers.putAll(mAdditionalHeaders);
        }
        // These are added after the extra headers, so on a duplicate key the base request's value
        // replaces the caller's.
        Map<String, String> superHeaders = super.getHeaders();
        if (superHeaders != null) {
            headers.putAll(superHeaders);
        }
        return headers;
    }
}
