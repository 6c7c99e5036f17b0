/*
 * Keeps a process-wide, in-memory list of RegionTemperature objects and fills it from the
 * "data/region_temperatures" REST endpoint. loadRegionTemperatures turns search criteria into
 * filter strings, and loadRegionTemperatureData sends the request. The response goes through
 * processResponse, which parses the entries and merges them into the list by uuid before the
 * caller's listener receives them. getRegionTemperatures and getRegionTemperatureByUuid only read
 * that list, so they see items only after a load has completed, and resetController empties it.
 */
package com.melvonix.android.samsungkato.data.controller

import android.content.Context

import com.melvonix.android.framework.volley.RequestBuilder
import com.melvonix.android.samsungkato.data.api.SamsungKatoError
import com.melvonix.android.samsungkato.data.api.SamsungKatoRestClient
import com.melvonix.android.samsungkato.data.model.Country
import com.melvonix.android.samsungkato.data.model.RegionTemperature

import java.util.UUID

import org.json.JSONArray
import org.json.JSONObject

object RegionTemperatureDataController {

    /**
     * Shared cache behind every lookup. insert swaps in a whole new ArrayList on each merge, while
     * resetController clears the current instance in place.
     */
    private var regionTemperatures: ArrayList<RegionTemperature> =
        ArrayList()

    //----------------------------------------------------------------------------------------------
    fun getRegionTemperatureByUuid(uuid: UUID): RegionTemperature? {
        // Linear scan that returns the first match; because insert keeps at most one stored entry
        // per uuid, the first match is the only one.
        for (regionTemperature in regionTemperatures) if (regionTemperature.uuid == uuid) return regionTemperature
        return null
    }

    //----------------------------------------------------------------------------------------------
    fun getRegionTemperatures(
        country: Country? = null,
        searchText: String? = null
    ): List<RegionTemperature> {
        // With neither filter given, the stored list itself is returned rather than a copy, so a
        // later resetController also empties what the caller holds.
        var temperatures: List<RegionTemperature> =
            regionTemperatures
        if (country != null) temperatures =
            temperatures.filter { temperature -> temperature.countriesIsoAlpha2?.contains(country.isoAlpha2) ?: false }
        if (searchText != null) temperatures =
            temperatures.filter { temperature -> temperature.name.toString().contains(searchText, ignoreCase = true) }
        return temperatures
    }

    //--------------------------------------------------------------------------------------------
    private fun insert(incomingItems: List<RegionTemperature>) {
        // Merges by uuid: stored items whose uuid is in the batch are dropped, then one item per
        // incoming uuid is appended. Example: stored [A1, B1] and incoming [B2, C, B3] give A1
        // plus B2 and C, because find returns the first match and B3 is lost. The appended items
        // follow HashSet iteration order, not batch order.
        val incomingUuids = HashSet<UUID?>(incomingItems.map { item -> item.uuid })
        regionTemperatures =
            ArrayList(
                regionTemperatures
                    .filter { temperature ->
                        !incomingUuids.contains(temperature.uuid)
                    } +
                        incomingUuids
                            .map { uuid ->
                                incomingItems.find { item -> item.uuid == uuid }
                            }
                            .filterNotNull()
            )
    }

    private fun process(jsonArray: JSONArray): List<RegionTemperature> {
        val items = ArrayList<RegionTemperature>()
        // optJSONObject yields null for elements that are not objects; those, and any other
        // element the RegionTemperature constructor rejects, end up in the catch below.
        val jsonObjs = ArrayList(
            (0 until jsonArray.length()).map { index -> jsonArray.optJSONObject(index) }
        )
        for (jsonObj in jsonObjs) {
            // A failing element is printed and skipped, so one bad entry does not discard the rest
            // of the array.
            val item = try {
                RegionTemperature(jsonObj)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            if (item != null) items.add(item)
        }
        return items
    }

    //--------------------------------------------------------------------------------------------
    fun processResponse(responseObject: JSONArray): List<RegionTemperature> {
        // The returned list is the parsed batch, which can still repeat a uuid that the merge
        // collapsed into one stored item.
        val items = process(responseObject)
        insert(items)
        return items
    }

    //--------------------------------------------------------------------------------------------
    private fun loadRegionTemperatureData(
        context: Context,
        cachePolicy: RequestBuilder.CachePolicy =
            RequestBuilder.CachePolicy.NETWORK_ELSE_CACHE,
        related: List<String> = ArrayList(),
        filters: List<String> = ArrayList(),
        order: List<String> = ArrayList(),
        offset: Int = 0,
        limit: Int =
            1000,
        listener: SamsungKatoRestClient.LoadListListener<RegionTemperature>
    ) {
        // The caller's lists are copied into new ArrayLists, so the client receives its own
        // instances.
        val relatedList =
            arrayListOf<String>()
        relatedList.addAll(related)
        val filterList =
            arrayListOf<String>()
        filterList.addAll(filters)
        val orderList =
            arrayListOf<String>()
        orderList.addAll(order)
        SamsungKatoRestClient.shared(context).loadResource(
            endpoint = "data/region_temperatures",
            cachePolicy = cachePolicy,
            filters = filterList,
            related = relatedList,
            order = orderList,
            offset = offset,
            limit = limit,
            listener = object : SamsungKatoRestClient.LoadResourceArrayListener {
                override fun onComplete(
                    resourceArray: JSONArray?,
                    metadata: JSONObject?,
                    fromCache: Boolean,
                    error: SamsungKatoError?
                ) {
                    // A null array yields an empty list and leaves the cache untouched.
                    val items =
                        if (resourceArray != null) processResponse(
                            resourceArray
                        )
                        else emptyList()
                    // next falls back to 0 when the metadata or its "next" key is missing.
                    val next = metadata?.optInt("next", 0) ?: 0
                    // Only null metadata falls back to the parsed item count, so 3 items and no
                    // metadata give totalCount 3; metadata without a "count" key reports 0.
                    val count = metadata?.optInt("count", 0) ?: items.count()
                    listener.onComplete(
                        list = items,
                        nextOffset = next,
                        totalCount = count,
                        error = error
                    )
                }
            }
        )
    }

    //--------------------------------------------------------------------------------------------
    fun loadRegionTemperatures(
        context: Context,
        cachePolicy: RequestBuilder.CachePolicy =
            RequestBuilder.CachePolicy.NETWORK_ELSE_CACHE,
        uuid: UUID? = null,
        country: Country? = null,
        searchText: String? = null,
        order: List<String> = ArrayList(),
        offset: Int = 0,
        limit: Int =
            1000,
        listener: SamsungKatoRestClient.LoadListListener<RegionTemperature>
    ) {
        // Each criterion becomes one parenthesised filter string, and criteria left null add
        // nothing. With no criteria the request is limited only by offset and limit.
        val filters = mutableListOf<String>()
        if (uuid != null) filters.add("(uuid='$uuid')")
        // The % on both sides matches the code anywhere in the stored country list; for example,
        // "DE" gives (countries_iso_alpha2 like '%DE%').
        if (country != null) filters.add("(countries_iso_alpha2 like '%${quoteLiteral(country.isoAlpha2.toString())}%')")
        // quoteLiteral doubles single quotes, so "it's" becomes "it''s" and stays inside the
        // literal.
        if (searchText != null) filters.add("(code like '%${quoteLiteral(searchText)}%')")

        loadRegionTemperatureData(
            context = context,
            cachePolicy = cachePolicy,
            filters = filters,
            order = order,
            offset = offset,
            limit = limit,
            listener = listener
        )
    }

    //--------------------------------------------------------------------------------------------
    private fun quoteLiteral(value: String): String = value.replace("'", "''")

    //--------------------------------------------------------------------------------------------
    fun resetController() {
        // Until the next load completes, lookups return null or an empty list.
        regionTemperatures.clear()
    }
    //--------------------------------------------------------------------------------------------
}
