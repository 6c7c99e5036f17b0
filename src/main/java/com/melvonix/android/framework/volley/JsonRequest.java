/*
 * A Volley Request that sends a string body, labelled JSON or form-encoded according to its first
 * character. It parses the answer into a JSONArray or JSONObject and delivers it to the listener
 * as an Object. Volley calls parseNetworkResponse off the main thread and passes its success value
 * to deliverResponse. The headers merge the caller's entries with those of the base request.
 */
package com.melvonix.android.framework.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request that sends a JSON (or URL-encoded) body and receives a JSON response: a JSONArray when
 * the body starts with '[', else a JSONObject (an empty one for an empty body).
 */

public class JsonRequest extends Request<Object> {

    /**
     * May be null, in which case successful results are dropped.
     */
    private final Response.Listener mListener;
    private Map<String, String> mAdditionalHeaders;
    private final String mRequestBody;

    public JsonRequest(int method, String url,
                       Map<String, String> additionalHeaders,
                       String requestBody,
                       Response.Listener listener,
                       Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mAdditionalHeaders = additionalHeaders;
        mRequestBody = requestBody;
        mListener = listener;
    }

    @Override
    protected Response<Object> parseNetworkResponse(NetworkResponse networkResponse) {
        // Same status rule as DataRequest: 200 to 399 are answers, the rest errors.
        if (networkResponse.statusCode < 200 ||
                networkResponse.statusCode > 399) {
            // The error keeps the NetworkResponse, so callers can read the server's body.
            return Response.error(new VolleyError(networkResponse));
        }
        String json = networkResponse.data == null ? "" : new String(networkResponse.data, Charset.forName("UTF-8")).trim();
        try {
            // For example, "[1,2]" gives a JSONArray, and an empty or whitespace-only body gives
            // an empty JSONObject. "abc" throws JSONException, which is reported as a ParseError.
            Object result = json.startsWith("[") ? new JSONArray(json) : new JSONObject(json.isEmpty() ? "{}" : json);
            // The cache headers from the response let Volley cache the answer.
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(networkResponse));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void deliverResponse(Object response) {
        if (mListener == null) {
            return;
        }

        mListener.onResponse(response);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // The caller's headers go in first, so a base-class header with the same name wins.
        Map<String, String> headers = new HashMap<>();
        if (mAdditionalHeaders != null && mAdditionalHeaders.size() > 0) {
            headers.putAll(mAdditionalHeaders);
        }
        Map<String, String> superHeaders = super.getHeaders();
        if (superHeaders != null) {
            headers.putAll(superHeaders);
        }
        return headers;
    }

    @Override
    public String getBodyContentType() {
        // RequestBuilder encodes the parameters either as a JSON object or as form fields.
        boolean isJson = mRequestBody == null || mRequestBody.isEmpty() || mRequestBody.startsWith("{") || mRequestBody.startsWith("[");
        // For example, "a=1&b=2" is sent as form data. A null, empty, "{...}" or "[...]" body is
        // sent as JSON.
        return isJson ? "application/json; charset=utf-8" : "application/x-www-form-urlencoded; charset=utf-8";
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // A null body sends no bytes, which pairs with the JSON content type above.
        return mRequestBody == null ? null : mRequestBody.getBytes(Charset.forName("UTF-8"));
    }
}
