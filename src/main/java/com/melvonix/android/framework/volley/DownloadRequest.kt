/*
 * Volley request that hands the raw response body to a listener as bytes, with no decoding; Volley
 * calls parseNetworkResponse on success and then passes its result to deliverResponse.
 */
package com.melvonix.android.framework.volley

import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser

class DownloadRequest(method : Int = Request.Method.GET,
                      url : String,
                      private val listener: Response.Listener<ByteArray>,
                      errorListener: Response.ErrorListener) : Request<ByteArray>(method, url, errorListener) {

    init {
        // Turns off Volley's cache, so each download goes to the network.
        this.setShouldCache(false)
    }

    override fun deliverResponse(response: ByteArray) = listener.onResponse(response)

    /**
     * The body bytes pass through unchanged.
     */
    override fun parseNetworkResponse(response: NetworkResponse): Response<ByteArray> = Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response))
}
