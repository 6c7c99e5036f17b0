/*
 * Keeps an in-memory list of KatoMeasurement items fetched through SamsungKatoRestClient and
 * answers lookups against it. loadKatoMeasurements turns optional title, base unit and search text
 * into filter strings. loadKatoMeasurementData adds the nested base-unit include and a position
 * ordering. processResponse parses the nested base-unit entries first, then the top-level array,
 * and merges both into the shared list. Lookups see only what earlier loads stored, and
 * resetController empties that list.
 */
package com.melvonix.android.samsungkato.data.controller

import android.content.Context
import com.melvonix.android.framework.volley.RequestBuilder.CachePolicy
import com.melvonix.android.samsungkato.data.api.SamsungKatoError
import com.melvonix.android.samsungkato.data.api.SamsungKatoRestClient
import com.melvonix.android.samsungkato.data.api.SamsungKatoRestClient.LoadListListener
import com.melvonix.android.samsungkato.data.model.KatoMeasurement
import org.json.JSONArray
import org.json.JSONObject

object KatoMeasurementDataController {

    /**
     * Shared cache keyed by title, reassigned by insert and kept sorted by position.
     */
    private var katoMeasurements = arrayListOf<KatoMeasurement>()

    fun getKatoMeasurementByTitle(title: String): KatoMeasurement? {
        return katoMeasurements.firstOrNull { it.title == title }
    }

    /**
     * Filters compose, so passing both narrows twice. With both null, the stored list itself is
     * returned. Base-unit matching compares baseUnitTitle with the given unit's title, and search
     * text is a case-insensitive substring of title.
     */
    fun getKatoMeasurements(baseUnit: KatoMeasurement? = null, searchText: String? = null): List<KatoMeasurement> {
        var result: List<KatoMeasurement> = katoMeasurements

        baseUnit?.let {
            result = result.filter { katoMeasurement -> katoMeasurement.baseUnitTitle == baseUnit.title }
        }

        searchText?.let {
            result = result.filter { katoMeasurement -> katoMeasurement.title.contains(it, true) }
        }

        return result
    }

    // Insert Functions
    private fun insert(items: List<KatoMeasurement>) {
        // Title serves as identity: stored items whose title appears in the batch are replaced.
        // For duplicate titles in a batch, the first wins. Example: stored A(position 2),
        // B(position 1), batch B'(position 3) gives [A, B'].
        val ids = items.mapTo(HashSet()) { it.title }
        val currentItems = katoMeasurements.filter { !ids.contains(it.title) }
        val newItems = ids.mapNotNull { id -> items.firstOrNull { it.title == id } }
        val result = currentItems.plus(newItems).sortedBy { it.position }
        katoMeasurements = ArrayList(result)
    }

    // Process Functions
    private fun process(jsonArray: JSONArray): List<KatoMeasurement> {
        val items = arrayListOf<KatoMeasurement>()

        (0 until jsonArray.length()).map { jsonArray.optJSONObject(it) }.forEach { json ->
            val item = try {
                // A parse that throws is logged and dropped, so one bad element does not stop the
                // rest of the array.
                KatoMeasurement(json)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }

            item?.let { items.add(item) }
        }

        return items
    }

    fun processResponse(responseObject: JSONArray): List<KatoMeasurement> {
        // Nested base-unit measurements are processed first
        val subResourceArray = JSONArray()

        for (i in 0 until responseObject.length()) {
            // A non-object element in the array is skipped.
            responseObject.optJSONObject(i)?.optJSONObject("kato_measurements_by_base_unit_title").let {
                if (it != null) subResourceArray.put(it)
            }
        }

        // Nested objects are scanned again for their own nested key, so recursion goes down until
        // no level has one. Each level is stored before the items that reference it.
        if (subResourceArray.length() > 0) processResponse(subResourceArray)

        val items = process(responseObject)

        insert(items)

        return items
    }

    // Resource Load Functions
    private fun loadKatoMeasurementData(context: Context, cachePolicy: CachePolicy = CachePolicy.CACHE_THEN_NETWORK, related: List<String> = arrayListOf(), filters: List<String> = arrayListOf(), order: List<String> = arrayListOf(), offset: Int = 0, limit: Int = 1000, listener: LoadListListener<KatoMeasurement>) {
        val apiURL = "data/kato_measurements"

        val includeResource = arrayListOf("kato_measurements_by_base_unit_title")
        // The caller's related list is copied, so it is never modified here.
        val fullRelated = ArrayList(related); fullRelated.addAll(includeResource)
        // Position ordering goes after any caller ordering, so it only breaks ties.
        val fullOrder = order + arrayListOf("position ASC")

        SamsungKatoRestClient
                .shared(context)
                .loadResource(
                        apiURL,
                        cachePolicy,
                        filters = filters,
                        related = fullRelated,
                        order = fullOrder,
                        offset = offset,
                        limit = limit,
                        listener = object : SamsungKatoRestClient.LoadResourceArrayListener {
                            override fun onComplete(resourceArray: JSONArray?, metadata: JSONObject?, fromCache: Boolean, error: SamsungKatoError?) {
                                val items =
                                        if (resourceArray != null) processResponse(resourceArray)
                                        else arrayListOf()
                                // Without metadata, next is 0 and the count falls back to the
                                // number of parsed items.
                                val nextOffset = metadata?.optInt("next", 0) ?: 0
                                val totalCount = metadata?.optInt("count", 0) ?: items.count()
                                listener.onComplete(items, nextOffset, totalCount, fromCache, error)
                            }
                        }
                )
    }

    // Public Functions
    fun loadKatoMeasurements(context: Context, cachePolicy: CachePolicy = CachePolicy.CACHE_THEN_NETWORK, title: String? = null, baseUnit: KatoMeasurement? = null, searchText: String? = null, order: List<String> = arrayListOf(), offset: Int = 0, limit: Int = 1000, listener: LoadListListener<KatoMeasurement>) {
        val filters = arrayListOf<String>()

        title?.let {
            // Single quotes are doubled to stay inside the quoted literal, e.g. it's becomes
            // 'it''s'.
            filters.add("(title='${title.replace("'", "''")}')")
        }

        baseUnit?.let {
            filters.add("(base_unit_title='${baseUnit.title.replace("'", "''")}')")
        }

        searchText?.let {
            // The server-side search matches the code column, whereas getKatoMeasurements matches
            // title.
            filters.add("(code like '%${searchText.replace("'", "''")}%')")
        }


        loadKatoMeasurementData(context, cachePolicy, filters = filters, order = order, offset = offset, limit = limit, listener = listener)
    }

    // Reset Functions
    fun resetController() {
        // Clears the list in place, so lists returned earlier by getKatoMeasurements with no
        // filters also become empty.
        katoMeasurements.clear()
    }
}
