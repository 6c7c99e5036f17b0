/*
 * Sends the app's data API requests through the base JsonRestClient's request queue. List loads
 * build a GET with filter, related, order, offset and limit URL parameters, writes send a JSON
 * body, and downloads write the raw bytes to a file. Every outcome reaches a listener interface
 * either as data or as the app's error type. Table requests are built from BASE_URL, which must be
 * set before the first request, and callers share one instance through shared().
 */
package com.melvonix.android.samsungkato.data.api

import android.content.Context
import com.android.volley.Response
import com.android.volley.VolleyError
import com.melvonix.android.framework.volley.JsonRestClient
import com.melvonix.android.framework.volley.RequestBuilder
import com.melvonix.android.framework.volley.RequestError
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.io.IOException

/**
 * A REST client for the app's data API: tables under `data/<table>` and files under `files/<uuid>`,
 * relative to [BASE_URL].
 */
class SamsungKatoRestClient protected constructor(context: Context) : JsonRestClient(context) {

    companion object {

        /**
         * Root of the data API, set by the Application from its settings before any request.
         */
        @JvmStatic
        var BASE_URL: String = ""

        /**
         * Holds the first client built; later calls return it, so their Context is not used.
         */
        private var singleton: SamsungKatoRestClient? = null

        fun shared(context: Context): SamsungKatoRestClient {
            if (singleton == null) {
                singleton = SamsungKatoRestClient(context)
            }
            return singleton!!
        }
    }

    //region Listeners

    /**
     * A listener contract for the data controllers' loads: the parsed records of one page, the
     * offset of the next page (0 when there is none) and the total count on the server.
     */
    interface LoadListListener<in T> {
        fun onComplete(list: List<T>, nextOffset: Int, totalCount: Int, fromCache: Boolean = false, error: SamsungKatoError?)
    }

    /**
     * A listener contract for [loadResource]: the `resource` array and the `meta` object of the answer.
     */
    interface LoadResourceArrayListener {
        fun onComplete(resourceArray: JSONArray?, metadata: JSONObject?, fromCache: Boolean, error: SamsungKatoError?)
    }

    /**
     * A listener contract for requests whose answer is not read
     */
    interface SimpleRequestListener {
        fun onComplete(error: SamsungKatoError?)
    }

    /**
     * A listener contract for [downloadFile]
     */
    interface DownloadListener {
        fun onComplete(downloadedFile: File?, error: SamsungKatoError?)
    }

    //endregion

    //region Requests

    override fun getBaseUrl(): String {
        // Read on every request, so the value the Application sets applies to all later calls.
        return BASE_URL
    }

    /**
     * Loads one page of the records of [endpoint] (e.g. `data/products`). The filters are joined
     * with AND; related records come embedded in each record under the relation's name.
     */
    fun loadResource(
        endpoint: String,
        cachePolicy: RequestBuilder.CachePolicy = RequestBuilder.CachePolicy.NETWORK_ELSE_CACHE,
        filters: List<String> = ArrayList(),
        related: List<String> = ArrayList(),
        order: List<String> = ArrayList(),
        offset: Int = 0,
        limit: Int = 1000,
        listener: LoadResourceArrayListener
    ) {
        val builder = GET(context, endpoint).setCachePolicy(cachePolicy)
        // For example, the filters ["type = 'tv'", "active = true"] become filter=type = 'tv' AND
        // active = true. An empty list adds no parameter.
        if (filters.isNotEmpty()) builder.putUrlParameter("filter", filters.joinToString(" AND "))
        if (related.isNotEmpty()) builder.putUrlParameter("related", related.joinToString(","))
        if (order.isNotEmpty()) builder.putUrlParameter("order", order.joinToString(","))
        // Offset and limit are always sent, 0 and 1000 by default. Later pages are requested by
        // raising the offset.
        builder.putUrlParameter("offset", offset.toString()).putUrlParameter("limit", limit.toString())
        builder.setResponseListener(object : RequestBuilder.OnResponseListener<JSONObject?> {

            override fun onSuccess(result: JSONObject?, fromCache: Boolean) {
                // The answer's resource array and meta object are passed on. A missing key or a
                // null result gives null.
                listener.onComplete(result?.optJSONArray("resource"), result?.optJSONObject("meta"), fromCache, null)
            }

            override fun onError(error: RequestError) {
                // An error always reports fromCache as false, with null data.
                listener.onComplete(null, null, false, SamsungKatoError(error))
            }

        }).dispatchIn(requestQueue)
    }

    /**
     * Stores a new record [body] in [endpoint] (e.g. `data/reports`)
     */
    fun createResource(endpoint: String, body: JSONObject, listener: SimpleRequestListener) {
        // The answer body is ignored; only success or failure reaches the listener.
        POST(context, endpoint).setBody(body).setResponseListener(simpleResponseListener(listener)).dispatchIn(requestQueue)
    }

    /**
     * Updates the record at [endpoint] (e.g. `data/reports/<uuid>`) with [body]
     */
    fun updateResource(endpoint: String, body: JSONObject, listener: SimpleRequestListener) {
        PATCH(context, endpoint).setBody(body).setResponseListener(simpleResponseListener(listener)).dispatchIn(requestQueue)
    }

    /**
     * Downloads [remoteURL] into the file at the path [destination]
     */
    fun downloadFile(remoteURL: String, listener: DownloadListener, destination: String) {
        // Added straight to the queue rather than through a RequestBuilder, so no cache policy is
        // set and remoteURL goes in as given instead of as an endpoint.
        requestQueue.add(DownloadRequest(
            mUrl = remoteURL,
            mListener = Response.Listener { data ->
                val file = File(destination)
                val writeError = try {
                    // Overwrites any existing file at the destination with the whole response.
                    file.writeBytes(data)
                    null
                } catch (e: IOException) {
                    // A write failure is wrapped in the same error type that network failures use,
                    // so it reaches the same listener.
                    SamsungKatoError(RequestError(VolleyError(e)))
                }
                // The file is passed only when the write succeeded, so exactly one of file and
                // error is non-null.
                listener.onComplete(if (writeError == null) file else null, writeError)
            },
            errorListener = Response.ErrorListener { error ->
                listener.onComplete(null, SamsungKatoError(RequestError(error)))
            }
        ))
    }

    //endregion

    //region Private

    private fun simpleResponseListener(listener: SimpleRequestListener) = object : RequestBuilder.OnResponseListener<JSONObject?> {

        // A success ignores the result and reports no error.
        override fun onSuccess(result: JSONObject?, fromCache: Boolean) {
            listener.onComplete(null)
        }

        override fun onError(error: RequestError) {
            listener.onComplete(SamsungKatoError(error))
        }

    }

    //endregion

}
