/*
 * Caches error codes in a process-wide list and fills it from the error_codes endpoint of the REST
 * client. loadErrorCodes builds filter strings, loadErrorCodeData adds image files and a title
 * order, and the callback runs processResponse, which parses entries in process and merges them in
 * insert before the listener is called. getErrorCodeByUuid and getErrorCodes read only that cached
 * list, and resetController empties it.
 */
package com.melvonix.android.samsungkato.data.controller

import android.content.Context
import com.melvonix.android.framework.volley.RequestBuilder
import com.melvonix.android.samsungkato.data.api.SamsungKatoError
import com.melvonix.android.samsungkato.data.api.SamsungKatoRestClient
import com.melvonix.android.samsungkato.data.model.ErrorCode
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID

object ErrorCodeDataController {
    private var errorCodes = ArrayList<ErrorCode>()

    // TODO: Can improve the performance of this function by putting the error codes objects in map with UUIDs as a key
    fun getErrorCodeByUuid(uuid: UUID): ErrorCode? {
        return errorCodes.find { it.uuid == uuid }
    }

    /**
     * Without search text the cached list itself is returned; otherwise titles are matched
     * anywhere in their string form, ignoring case.
     */
    fun getErrorCodes(searchText: String? = null): List<ErrorCode> {
        var matchingErrorCodes: List<ErrorCode> = errorCodes
        if (searchText != null) {
            matchingErrorCodes = matchingErrorCodes.filter { it.title.toString().contains(searchText, true) }
        }
        return matchingErrorCodes
    }

    /**
     * Stored items whose uuid arrives again are replaced, the first incoming item wins when a uuid
     * repeats, and the result is sorted by title ascending, so stored [uuid1 "B"] with incoming
     * [uuid2 "A"] gives [A, B].
     */
    private fun insert(incomingItems: List<ErrorCode>) {
        val incomingUuids = incomingItems.mapTo(HashSet()) { it.uuid }
        val insertResult = errorCodes
            .filter { it.uuid !in incomingUuids }
            .plus(incomingUuids.mapNotNull { uuid -> incomingItems.find { it.uuid == uuid } })
            .sortedBy { it.title }
        errorCodes = ArrayList(insertResult)
    }

    private fun process(jsonArray: JSONArray): List<ErrorCode> {
        val errorCodes = ArrayList<ErrorCode>()
        (0 until jsonArray.length()).map {
            jsonArray.optJSONObject(it)
        }.forEach {
            // A non-object entry, or one whose ErrorCode constructor throws, is logged and
            // dropped, so the remaining entries still load.
            val newErrorCode: ErrorCode? = try {
                ErrorCode(it)
            } catch (exception: Exception) {
                exception.printStackTrace()
                null
            }
            newErrorCode?.let { errorCodes.add(it) }
        }
        return errorCodes
    }

    /**
     * The returned list holds only this response's error codes, not the merged cache.
     */
    fun processResponse(responseObject: JSONArray): List<ErrorCode> {
        val errorCodes = process(responseObject)
        insert(errorCodes)
        return errorCodes
    }

    private fun loadErrorCodeData(
        context: Context,
        cachePolicy: RequestBuilder.CachePolicy = RequestBuilder.CachePolicy.CACHE_THEN_NETWORK,
        related: List<String> = ArrayList(),
        filters: List<String> = ArrayList(),
        order: List<String> = ArrayList(),
        offset: Int = 0,
        limit: Int = 1000,
        listener: SamsungKatoRestClient.LoadListListener<ErrorCode>
    ) {
        // files_by_image and title ASC are appended after the caller's own related and order
        // entries.
        val finalizedRelated = ArrayList(related).plus("files_by_image")
        val finalizedOrder = order.plus(arrayListOf("title ASC"))
        SamsungKatoRestClient.shared(context).loadResource(
            endpoint = "data/error_codes",
            cachePolicy = cachePolicy,
            filters = filters,
            related = finalizedRelated,
            order = finalizedOrder,
            offset = offset,
            limit = limit,
            listener = object : SamsungKatoRestClient.LoadResourceArrayListener {
                override fun onComplete(
                    resourceArray: JSONArray?, metadata: JSONObject?,
                    fromCache: Boolean, error: SamsungKatoError?
                ) {
                    val processedArray = resourceArray?.let { processResponse(it) } ?: ArrayList()
                    val nextOffset = metadata?.optInt("next", 0) ?: 0
                    val count = metadata?.optInt("count", 0) ?: processedArray.size
                    // fromCache is not forwarded, so the listener's default for that parameter
                    // applies; nextOffset and count fall back to 0 or the parsed size as above.
                    listener.onComplete(processedArray, nextOffset, count, error = error)
                }
            }
        )
    }


    fun loadErrorCodes(
        context: Context,
        cachePolicy: RequestBuilder.CachePolicy = RequestBuilder.CachePolicy.CACHE_THEN_NETWORK,
        uuid: UUID? = null,
        searchText: String? = null,
        order: List<String> = ArrayList(),
        offset: Int = 0,
        limit: Int = 1000,
        listener: SamsungKatoRestClient.LoadListListener<ErrorCode>
    ) {
        val filters = ArrayList<String>()
        if (uuid != null) filters.add("(uuid='$uuid')")
        // Backslashes and quotes are doubled so the search text cannot end the string literal in
        // the filter
        if (searchText != null) filters.add("(title like '%${searchText.replace("\\", "\\\\").replace("'", "''")}%')")
        return loadErrorCodeData(context, cachePolicy, filters = filters, order = order, offset = offset, limit = limit, listener = listener)
    }

    /**
     * Clears in place, so getErrorCodes and lookups return nothing until another response is
     * processed.
     */
    fun resetController() {
        errorCodes.clear()
    }
}
