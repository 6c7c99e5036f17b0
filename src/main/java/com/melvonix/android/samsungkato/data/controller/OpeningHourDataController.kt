/*
 * Keeps an in-memory cache of opening hours and fills it from the "data/opening_hours" REST
 * resource. loadOpeningHours turns its arguments into filter strings and passes them to
 * loadOpeningHourData, which asks the shared SamsungKatoRestClient for the resource together with
 * its related service center. Each response goes through processResponse: nested service centers
 * are handed to ServiceCenterDataController, the rows are parsed and merged into the cache, and
 * the parsed rows reach the listener. The getters search only that cache, and resetController
 * empties it.
 */
package com.melvonix.android.samsungkato.data.controller

import android.content.Context
import com.melvonix.android.framework.volley.RequestBuilder
import com.melvonix.android.samsungkato.data.api.SamsungKatoError
import com.melvonix.android.samsungkato.data.api.SamsungKatoRestClient
import com.melvonix.android.samsungkato.data.model.OpeningHour
import com.melvonix.android.samsungkato.data.model.ServiceCenter
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject

object OpeningHourDataController {
    /**
     * Replaced by a new list on every insert, so it is never mutated in place except by
     * resetController.
     */
    private var openingHours = ArrayList<OpeningHour>()

    fun getOpeningHourByUuid(uuid: UUID): OpeningHour? =
        openingHours.firstOrNull { it.uuid == uuid }

    fun getOpeningHours(
        serviceCenter: ServiceCenter? = null,
        searchText: String? = null
    ) : List<OpeningHour> {
        // With neither filter given, the cached list itself is returned, not a copy.
        var result: List<OpeningHour> = openingHours

        if (serviceCenter != null) {
            result = result.filter { it.serviceCenterUuid == serviceCenter.uuid }
        }

        if (searchText != null) {
            // Matches case-insensitively against the text form of operationDays, not against any
            // code field.
            result = result.filter { it.operationDays.toString().contains(searchText, true) }
        }

        return result
    }

    // Replaces cached items that share a uuid with incoming ones and appends the rest
    private fun insert(list: List<OpeningHour>) {
        val listUuidSet = list.map { it.uuid }.toSet()
        val itemsToKeep = openingHours.filter { !listUuidSet.contains(it.uuid) }
        // Keeps only the first incoming item for each uuid; e.g. cache [A1, B1] plus incoming [B2,
        // C, B3] gives [A1, B2, C].
        val updatedList = listUuidSet.mapNotNull { uuid -> list.firstOrNull { it.uuid == uuid } }
        openingHours = ArrayList(itemsToKeep + updatedList)
    }

    private fun process(jsonArray: JSONArray): List<OpeningHour> =
        (0 until jsonArray.length()).map { jsonArray.optJSONObject(it) }.mapNotNull<JSONObject, OpeningHour> { try {
            OpeningHour(it)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } }

    fun processResponse(responseObject: JSONArray): List<OpeningHour> {
        // Collects the embedded service center objects so the related cache is filled before the
        // opening hours themselves are merged.
        val serviceCenters = JSONArray()
        for (i in 0 until responseObject.length()) {
            responseObject.optJSONObject(i).optJSONObject("service_centers_by_service_center_uuid")?.let {
                serviceCenters.put(it)
            }
        }
        if (serviceCenters.length() > 0) {
            ServiceCenterDataController.processResponse(serviceCenters)
        }

        // The returned list holds only this response's rows, not the whole cache.
        val list = process(responseObject)
        insert(list)
        return list
    }

    private fun loadOpeningHourData(
        context: Context,
        cachePolicy: RequestBuilder.CachePolicy = RequestBuilder.CachePolicy.CACHE_THEN_NETWORK,
        related: List<String> = ArrayList(),
        filters: List<String> = ArrayList(),
        order: List<String> = ArrayList(),
        offset: Int = 0,
        limit: Int = 1000,
        listener: SamsungKatoRestClient.LoadListListener<OpeningHour>
    ) {
        val relatedList = ArrayList(related)
        relatedList.addAll(arrayListOf("service_centers_by_service_center_uuid"))
        // The position key is appended after any caller-given keys.
        val orderList = order + arrayListOf("position ASC")
        SamsungKatoRestClient.shared(context).loadResource("data/opening_hours", cachePolicy, filters, relatedList, orderList, offset, limit, object: SamsungKatoRestClient.LoadResourceArrayListener {
            override fun onComplete(resourceArray: JSONArray?, metadata: JSONObject?, fromCache: Boolean, error: SamsungKatoError?) {
                // A missing resource array yields an empty list, but the listener is still called
                // with the error.
                val openingHours = resourceArray?.let {
                    processResponse(it)
                } ?: ArrayList()
                // Without metadata, nextOffset is 0 and totalCount falls back to the parsed list
                // size; with metadata but no "count", totalCount is 0.
                listener.onComplete(
                    list = openingHours,
                    nextOffset = metadata?.optInt("next", 0) ?: 0,
                    totalCount = metadata?.optInt("count", 0) ?: openingHours.size,
                    fromCache = fromCache,
                    error = error
                )
            }
        })
    }

    fun loadOpeningHours(
        context: Context,
        cachePolicy: RequestBuilder.CachePolicy = RequestBuilder.CachePolicy.CACHE_THEN_NETWORK,
        uuid: UUID? = null,
        serviceCenter: ServiceCenter? = null,
        searchText: String? = null,
        order: List<String> = ArrayList(),
        offset: Int = 0,
        limit: Int = 1000,
        listener: SamsungKatoRestClient.LoadListListener<OpeningHour>
    ) {
        val filters = mutableListOf<String>()
        uuid?.let { filters += "(uuid='${it}')" }
        serviceCenter?.let { filters += "(service_center_uuid='${it.uuid}')" }
        // Single quotes are doubled for the SQL-style literal, so "O'Neil" becomes (code like
        // '%O''Neil%').
        searchText?.let { filters += "(code like '%${it.replace("'", "''")}%')" }
        loadOpeningHourData(context, cachePolicy, filters = filters, order = order, offset = offset, limit = limit, listener = listener)
    }

    fun resetController() {
        // Clears the current list in place, so a list previously returned unfiltered by
        // getOpeningHours is emptied too.
        openingHours.clear()
    }
}
