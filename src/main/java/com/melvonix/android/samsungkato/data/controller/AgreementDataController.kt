/*
 * Keeps a process-wide, in-memory list of agreements and fills it from the REST client.
 * loadAgreements turns a uuid or search text into filter strings for loadAgreementData, which adds
 * related files and a version order before calling the shared client. Its callback runs
 * processResponse, which parses entries in process and merges them in insert before the listener
 * is called. getAgreementByUuid and getAgreements only read that list, and resetController empties
 * it.
 */
package com.melvonix.android.samsungkato.data.controller

import android.content.Context
import com.melvonix.android.framework.volley.RequestBuilder
import com.melvonix.android.samsungkato.data.api.SamsungKatoError
import com.melvonix.android.samsungkato.data.api.SamsungKatoRestClient
import com.melvonix.android.samsungkato.data.model.Agreement
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID

object AgreementDataController {
    /**
     * insert replaces this list as a whole, while resetController clears it in place.
     */
    private var agreements = ArrayList<Agreement>()

    // TODO: Can improve the performance of this function by putting the agreements objects in map with UUIDs as a key
    fun getAgreementByUuid(uuid: UUID): Agreement? {
        return agreements.find { it.uuid == uuid }
    }

    /**
     * Each non-null argument narrows the result in turn, and with no arguments the stored list
     * itself is returned, not a copy.
     */
    fun getAgreements(searchText: String? = null, countryIsoAlpha2: String? = null): List<Agreement> {
        var matchingAgreements: List<Agreement> = agreements
        if (searchText != null) {
            matchingAgreements = matchingAgreements
                .filter { it.version.toString().contains(searchText, true) }
        }
        // If the agreement has no given countries, or it belongs to the given country, or it has more than one country/regions but one of them is the given country
        // then include it to the matching agreements
        if (countryIsoAlpha2 != null) {
            matchingAgreements = matchingAgreements
                .filter { it.countriesIsoAlpha2.isNullOrEmpty() || it.countriesIsoAlpha2?.contains(countryIsoAlpha2) == true }
        }
        return matchingAgreements
    }

    /**
     * Stored items whose uuid arrives again are replaced, and when the incoming list repeats a
     * uuid only its first item is kept; the result is sorted newest version first, so stored
     * [uuid1 v1, uuid2 v2] with incoming [uuid1 v3] gives [uuid1 v3, uuid2 v2].
     */
    private fun insert(incomingItems: List<Agreement>) {
        val incomingUuids = incomingItems.mapTo(HashSet()) { it.uuid }
        val insertResult = agreements
            .filter { it.uuid !in incomingUuids }
            .plus(incomingUuids.mapNotNull { uuid -> incomingItems.find { it.uuid == uuid } })
            .sortedByDescending { it.version }
        agreements = ArrayList(insertResult)
    }

    private fun process(jsonArray: JSONArray): List<Agreement> {
        val agreements = ArrayList<Agreement>()
        (0 until jsonArray.length()).map {
            jsonArray.optJSONObject(it)
        }.forEach {
            val newAgreement: Agreement? = try {
                Agreement(it)
            } catch (exception: Exception) {
                exception.printStackTrace()
                null
            }
            newAgreement?.let { agreements.add(it) }
        }
        return agreements
    }

    /**
     * Returns only this response's agreements, while the stored list holds the merge with earlier
     * loads.
     */
    fun processResponse(responseObject: JSONArray): List<Agreement> {
        val agreements = process(responseObject)
        insert(agreements)
        return agreements
    }

    private fun loadAgreementData(
        context: Context,
        cachePolicy: RequestBuilder.CachePolicy = RequestBuilder.CachePolicy.CACHE_THEN_NETWORK,
        related: List<String> = ArrayList(),
        filters: List<String> = ArrayList(),
        order: List<String> = ArrayList(),
        offset: Int = 0,
        limit: Int = 1000,
        listener: SamsungKatoRestClient.LoadListListener<Agreement>
    ) {
        // The caller's entries come first, and files_by_body and version DESC are appended after
        // them.
        val finalizedRelated = ArrayList(related).plus("files_by_body")
        val finalizedOrder = order.plus(arrayListOf("version DESC"))
        SamsungKatoRestClient.shared(context).loadResource(
            endpoint = "data/agreements",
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
                    // Without metadata, nextOffset is 0 and count is the parsed size; metadata
                    // lacking these keys gives 0 for both.
                    val nextOffset = metadata?.optInt("next", 0) ?: 0
                    val count = metadata?.optInt("count", 0) ?: processedArray.size
                    listener.onComplete(processedArray, nextOffset, count, fromCache, error)
                }
            }
        )
    }


    fun loadAgreements(
        context: Context,
        cachePolicy: RequestBuilder.CachePolicy = RequestBuilder.CachePolicy.CACHE_THEN_NETWORK,
        uuid: UUID? = null,
        searchText: String? = null,
        order: List<String> = ArrayList(),
        offset: Int = 0,
        limit: Int = 1000,
        listener: SamsungKatoRestClient.LoadListListener<Agreement>
    ) {
        val filters = ArrayList<String>()
        // For example, the search it's is sent as (code like '%it''s%'), matching the code field
        // rather than the version used by getAgreements.
        if (uuid != null) filters.add("(uuid='$uuid')")
        // Quotes are doubled so the search text cannot end the string literal in the filter
        if (searchText != null) filters.add("(code like '%${searchText.replace("'", "''")}%')")
        return loadAgreementData(context, cachePolicy, filters = filters, order = order, offset = offset, limit = limit, listener = listener)
    }

    /**
     * Lookups return nothing until another response is processed.
     */
    fun resetController() {
        agreements.clear()
    }
}
