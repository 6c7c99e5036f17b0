/*
 * A Volley request that hands the raw response body to its listener as bytes, undecoded, and keeps
 * the response headers. Volley calls parseNetworkResponse off the main thread before
 * deliverResponse, so responseHeaders stays null until a response has been parsed.
 */
package com.melvonix.android.samsungkato.data.api

import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser

import java.util.HashMap

class DownloadRequest(
    method: Int = Method.GET,
    mUrl: String,
    private val mListener: Response.Listener<ByteArray>,
    errorListener: Response.ErrorListener,
    params: HashMap<String?, String?>? = null
) : Request<ByteArray>(method, mUrl, errorListener) {


    var responseHeaders: Map<String, String>? = null

    override fun deliverResponse(response: ByteArray) {
        mListener.onResponse(response)
    }

    override fun parseNetworkResponse(response: NetworkResponse): Response<ByteArray> {
        responseHeaders = response.headers

        return Response.success(
            response.data,
            HttpHeaderParser.parseCacheHeaders(response)
        )
    }

    init {

        // Caching is disabled so every request fetches fresh bytes from the network.
        setShouldCache(false)
    }
}
