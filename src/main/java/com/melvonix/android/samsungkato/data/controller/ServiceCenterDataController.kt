/*
 * Keeps an in-memory, process-wide cache of service centers and fills it from the REST client's
 * "data/service_centers" endpoint. loadServiceCenters turns its arguments into filter strings.
 * loadServiceCenterData then adds the embedded relations and sort order, sends the request, and
 * its callback hands the JSON array to processResponse. processResponse passes embedded country
 * objects to CountryDataController, parses the service centers and merges them into the cache
 * through process and insert, then passes embedded opening hours to OpeningHourDataController.
 * getServiceCenters and getServiceCenterByUuid read the cache, and resetController empties it.
 */
package com.melvonix.android.samsungkato.data.controller

import android.content.Context

import com.melvonix.android.framework.volley.RequestBuilder
import com.melvonix.android.samsungkato.data.api.SamsungKatoError
import com.melvonix.android.samsungkato.data.api.SamsungKatoRestClient
import com.melvonix.android.samsungkato.data.model.Country
import com.melvonix.android.samsungkato.data.model.ServiceCenter

import java.util.UUID

import org.json.JSONArray
import org.json.JSONObject

object ServiceCenterDataController {

    /**
     * Only insert replaces this list and only resetController mutates it. Because insert drops
     * cached entries whose uuid arrives again, each uuid appears at most once.
     */
    private var serviceCenters = arrayListOf<ServiceCenter>()
    /**
     * Linear scan that returns the match, or null when the uuid is not cached; since uuids are
     * unique in the cache, at most one item can match.
     */
    fun getServiceCenterByUuid(uuid: UUID): ServiceCenter? {

        serviceCenters.forEach{ item ->
            if (item.uuid == uuid){
                return item
            }
        }

        return null
    }

    fun getServiceCenters(
        country: Country? = null,
        searchText: String? = null
    ): List<ServiceCenter> {

        // With neither filter given, the cache list itself is returned, so a later resetController
        // empties the caller's list as well; filter builds new lists, so filtered results are
        // unaffected.
        var list: List<ServiceCenter> = serviceCenters

        // The filters combine: passing both a country and a text keeps only items that match both.
        country?.let {
            list = list.filter { item ->
                item.countryIsoAlpha2 == it.isoAlpha2
            }
        }

        searchText?.let {
            // Case-insensitive substring match on the name's string form, e.g. "cent" matches
            // "Service Center".
            list = list.filter { item ->
                item.name.toString().contains(searchText, true)
            }
        }
        return list
    }

    // Replaces cached items that share a uuid with incoming ones, then keeps the cache sorted by name
    private fun insert(incomingItems: List<ServiceCenter>){
        // Duplicate uuids in the incoming batch collapse here, and firstOrNull below keeps the
        // first item for each; e.g. cache [A(u1), B(u2)] and incoming [B2(u2), C(u3), C3(u3)] give
        // [A, B2, C] before sorting.
        val incomingUuids = incomingItems.map { it.uuid }.toSet()

        val previousItems = serviceCenters.filter { !incomingUuids.contains(it.uuid) }

        val insertingItems = arrayListOf<ServiceCenter>()
        incomingUuids.forEach {uuid ->
            incomingItems.firstOrNull { it.uuid == uuid  }?.let {
                insertingItems.add(it)
            }
        }

        val newServiceCenters = previousItems + insertingItems
        // A new ArrayList is assigned instead of mutating the old one, so a list returned earlier
        // by getServiceCenters keeps its old contents.
        serviceCenters = ArrayList(newServiceCenters.sortedBy { it.name })
    }

    private fun process(jsonArray: JSONArray): List<ServiceCenter> {

        val items = arrayListOf<ServiceCenter>()
        // optJSONObject yields null for entries that are not JSON objects.
        val objectArray = (0 until jsonArray.length()).map {
            jsonArray.optJSONObject(it)
        }

        objectArray.forEach {
            // A constructor failure is logged and that entry is skipped, so one malformed entry
            // does not discard the rest; surviving items keep the array's order.
            try {
                ServiceCenter(it)
            }catch (e: Exception){
                e.printStackTrace()
                null
            }?.let {
                items.add(it)
            }
        }

        return items
    }

    fun processResponse(responseObject: JSONArray): List<ServiceCenter> {

        // Each element's "countries_by_country_iso_alpha2" is a single object, so all countries
        // are gathered into one array and handled in one call; elements without it add nothing.
        val countryRelatedArray = JSONArray()
        (0 until responseObject.length()).forEach {
            responseObject.optJSONObject(it)
                ?.optJSONObject("countries_by_country_iso_alpha2")?.let {countryRelatedArray.put(it) }
        }
        // Skipped when no element carried a country, so an empty array never reaches
        // CountryDataController.
        if (countryRelatedArray.length() > 0) {
            CountryDataController.processResponse(countryRelatedArray)
        }

        // The returned value is only this parsed batch, not the merged cache.
        val serviceCenters = process(responseObject)

        insert(serviceCenters)

        val openingHourRelatedArray = JSONArray()
        (0 until responseObject.length()).forEach {
            // Opening hours arrive as an array per service center and are flattened into one array
            // across the whole response.
            responseObject.optJSONObject(it)
                ?.optJSONArray("opening_hours_by_service_center_uuid")?.let {
                    (0 until it.length()).forEach { position ->
                        openingHourRelatedArray.put(it.optJSONObject(position))
                    }
            }
        }
        if (openingHourRelatedArray.length() > 0) {
            OpeningHourDataController.processResponse(openingHourRelatedArray)
        }

        return serviceCenters
    }

    private fun loadServiceCenterData(
        context: Context,
        cachePolicy: RequestBuilder.CachePolicy = RequestBuilder.CachePolicy.CACHE_THEN_NETWORK,
        related: List<String> = arrayListOf(),
        filters: List<String> = arrayListOf(),
        order: List<String> = arrayListOf(),
        offset: Int = 0,
        limit: Int = 1000,
        listener: SamsungKatoRestClient.LoadListListener<ServiceCenter>
    ) {

        // Caller relations come first, and the two relations read back by processResponse are
        // always appended.
        val relatedList = arrayListOf<String>()
        relatedList.addAll(related)
        relatedList.addAll(listOf(
            "opening_hours_by_service_center_uuid",
            "countries_by_country_iso_alpha2"
        ))

        val filterList = arrayListOf<String>()
        filterList.addAll(filters)


        val orderList = arrayListOf<String>()
        orderList.addAll(order)
        // "name ASC" is always placed after any caller-supplied order terms.
        orderList.add("name ASC")

        SamsungKatoRestClient.shared(context = context).loadResource(
            endpoint = "data/service_centers",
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
                    val items = resourceArray?.let {
                        processResponse(it)
                    } ?: arrayListOf<ServiceCenter>()

                    // Without metadata, nextOffset is 0 and totalCount falls back to the batch
                    // size. With metadata, optInt returns 0 for a missing key, so a response
                    // lacking "count" reports 0.
                    val nextOffset = metadata?.optInt("next") ?: 0
                    val totalCount = metadata?.optInt("count") ?: items.count()

                    // fromCache and error are forwarded unchanged, even when items were parsed.
                    listener.onComplete(
                        list = items,
                        nextOffset = nextOffset,
                        totalCount = totalCount,
                        fromCache = fromCache,
                        error = error
                    )
                }
            }
        )
    }

    fun loadServiceCenters(
        context: Context,
        cachePolicy: RequestBuilder.CachePolicy = RequestBuilder.CachePolicy.CACHE_THEN_NETWORK,
        uuid: UUID? = null,
        country: Country? = null,
        searchText: String? = null,
        order: List<String> = arrayListOf(),
        offset: Int = 0,
        limit: Int = 1000,
        listener: SamsungKatoRestClient.LoadListListener<ServiceCenter>
    ) {
        val filters = arrayListOf<String>()

        // Each condition is wrapped in parentheses as a separate filter term.
        uuid?.let { filters.add("(uuid='${uuid}')") }
        country?.let { filters.add("(country_iso_alpha2='${country.isoAlpha2}')") }
        // Single quotes are doubled so the text stays inside the quoted literal, e.g. O'Neil
        // becomes (code like '%O''Neil%'); this matches the code field, while getServiceCenters
        // matches on name.
        searchText?.let { filters.add("(code like '%${searchText.replace("'", "''")}%')") }
        // Always added, so only walk-in service centers are requested, whatever the other
        // arguments.
        filters.add("(walk_in_available = true)")

        loadServiceCenterData(
            context = context,
            cachePolicy = cachePolicy,
            filters = filters,
            order = order,
            offset = offset,
            limit = limit,
            listener = listener
        )
    }

    fun resetController() {
        // Clears in place, which also empties a list returned unfiltered by getServiceCenters
        // since the last insert.
        serviceCenters.clear()
    }
}
