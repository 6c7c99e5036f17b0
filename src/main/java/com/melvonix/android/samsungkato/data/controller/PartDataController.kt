/*
 * Caches parts in memory and refreshes them from the "data/parts" REST resource, which always
 * includes the related product. loadParts builds filter strings from its arguments, and
 * loadPartData requests the resource through the shared SamsungKatoRestClient. processResponse
 * forwards the embedded products to ProductDataController, then parses the parts and merges them
 * into the cache by uuid. getPartByUuid and getParts read only that cache, so they see data from
 * earlier loads only.
 */
package com.melvonix.android.samsungkato.data.controller

import android.content.Context
import com.melvonix.android.framework.volley.RequestBuilder
import com.melvonix.android.samsungkato.data.api.SamsungKatoError
import com.melvonix.android.samsungkato.data.api.SamsungKatoRestClient
import com.melvonix.android.samsungkato.data.model.Part
import com.melvonix.android.samsungkato.data.model.Product
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject

object PartDataController {
    /**
     * Swapped for a fresh list on each insert; only resetController mutates it in place.
     */
    private var parts = ArrayList<Part>()

    fun getPartByUuid(uuid: UUID): Part? =
        parts.firstOrNull { it.uuid == uuid }

    fun getParts(
        product: Product? = null,
        searchText: String? = null
    ) : List<Part> {
        // When no filter applies, the cache list itself is handed back.
        var result: List<Part> = parts

        if (product != null) {
            result = result.filter { it.productUuid == product.uuid }
        }

        if (searchText != null) {
            // Case-insensitive substring match on the reference number, the same field the remote
            // search uses.
            result = result.filter { it.referenceNumber.contains(searchText, true) }
        }

        return result
    }

    // Replaces cached items that share a uuid with incoming ones and appends the rest
    private fun insert(list: List<Part>) {
        val listUuidSet = list.map { it.uuid }.toSet()
        val itemsToKeep = parts.filter { !listUuidSet.contains(it.uuid) }
        // Duplicate uuids in one response collapse to the first occurrence; cache [P1, Q1] plus
        // incoming [Q2, R, Q3] becomes [P1, Q2, R].
        val updatedList = listUuidSet.mapNotNull { uuid -> list.firstOrNull { it.uuid == uuid } }
        parts = ArrayList(itemsToKeep + updatedList)
    }

    private fun process(jsonArray: JSONArray): List<Part> =
        (0 until jsonArray.length()).map { jsonArray.optJSONObject(it) }.mapNotNull<JSONObject, Part> { try {
            Part(it)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } }

    fun processResponse(responseObject: JSONArray): List<Part> {
        // Gathers embedded product objects so the product cache is updated before the parts are
        // merged.
        val products = JSONArray()
        for (i in 0 until responseObject.length()) {
            // A response element that is not a JSON object is skipped.
            responseObject.optJSONObject(i)?.optJSONObject("products_by_product_uuid")?.let { products.put(it) }
        }
        if (products.length() > 0) {
            ProductDataController.processResponse(products)
        }

        // Only the parts of this response are returned, while the cache keeps everything merged so
        // far.
        val list = process(responseObject)
        insert(list)
        return list
    }

    private fun loadPartData(
        context: Context,
        cachePolicy: RequestBuilder.CachePolicy = RequestBuilder.CachePolicy.CACHE_THEN_NETWORK,
        related: List<String> = ArrayList(),
        filters: List<String> = ArrayList(),
        order: List<String> = ArrayList(),
        offset: Int = 0,
        limit: Int = 1000,
        listener: SamsungKatoRestClient.LoadListListener<Part>
    ) {
        val relatedList = ArrayList(related)
        // The product relation is always requested, so processResponse can fill the product cache.
        relatedList.addAll(arrayListOf("products_by_product_uuid"))
        SamsungKatoRestClient.shared(context).loadResource("data/parts", cachePolicy, filters, relatedList, order, offset, limit, object: SamsungKatoRestClient.LoadResourceArrayListener {
            override fun onComplete(resourceArray: JSONArray?, metadata: JSONObject?, fromCache: Boolean, error: SamsungKatoError?) {
                // A null resource array gives an empty list, and the listener still receives any
                // error.
                val parts = resourceArray?.let {
                    processResponse(it)
                } ?: ArrayList()
                // nextOffset defaults to 0; totalCount uses the list size only when metadata is
                // absent.
                listener.onComplete(
                    list = parts,
                    nextOffset = metadata?.optInt("next", 0) ?: 0,
                    totalCount = metadata?.optInt("count", 0) ?: parts.size,
                    error = error
                )
            }
        })
    }

    fun loadParts(
        context: Context,
        cachePolicy: RequestBuilder.CachePolicy = RequestBuilder.CachePolicy.CACHE_THEN_NETWORK,
        uuid: UUID? = null,
        product: Product? = null,
        searchText: String? = null,
        order: List<String> = ArrayList(),
        offset: Int = 0,
        limit: Int = 1000,
        listener: SamsungKatoRestClient.LoadListListener<Part>
    ) {
        val filters = mutableListOf<String>()
        uuid?.let { filters += "(uuid='${it}')" }
        product?.let { filters += "(product_uuid='${it.uuid}')" }
        // Backslashes and quotes in the search text are doubled so the text stays inside the
        // SQL-style string literal.
        searchText?.let { filters += "(reference_number like '%${it.replace("\\", "\\\\").replace("'", "''")}%')" }
        // Relations beyond the product cannot be requested through this entry point.
        loadPartData(context, cachePolicy, filters = filters, order = order, offset = offset, limit = limit, listener = listener)
    }

    fun resetController() {
        // Empties the current cache list in place.
        parts.clear()
    }
}
