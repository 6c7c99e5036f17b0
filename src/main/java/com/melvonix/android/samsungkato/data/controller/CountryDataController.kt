/*
 * Keeps one in-memory list of countries and fills it from the countries endpoint. loadCountries
 * asks the shared REST client for countries ordered by name. Each returned array goes through
 * processResponse, which parses the items with process and merges them into the list with insert
 * before the caller's listener runs. Lookups find nothing until a load has completed.
 */
package com.melvonix.android.samsungkato.data.controller

import android.content.Context
import com.melvonix.android.framework.volley.RequestBuilder
import com.melvonix.android.samsungkato.data.api.SamsungKatoError
import com.melvonix.android.samsungkato.data.api.SamsungKatoRestClient
import com.melvonix.android.samsungkato.data.model.Country
import org.json.JSONArray
import org.json.JSONObject

/**
 * Process-wide cache of the countries the app serves, kept sorted by name and holding one entry
 * per ISO alpha-2 code.
 */
object CountryDataController {
    /**
     * insert swaps in a new list instead of editing this one, so a list already returned by
     * getCountries keeps its old contents.
     */
    private var countries = ArrayList<Country>()

    /**
     * Case is ignored and the first match wins; the result is null when nothing matches.
     */
    fun getCountryByIsoAlpha2(isoAlpha2: String): Country? {
        return countries.find { it.isoAlpha2.equals(isoAlpha2, true) }
    }

    fun getCountries(): List<Country> {
        return countries
    }

    /**
     * The cached countries whose ISO alpha-2 code is [isoAlpha2]; none for null.
     */
    fun getCountries(isoAlpha2: String?): List<Country> {
        return countries.filter { it.isoAlpha2.equals(isoAlpha2, true) }
    }

    private fun insert(incomingItems: List<Country>) {
        // Merge by ISO code: cached countries whose code arrives again are replaced.
        val incomingCodes = incomingItems.mapTo(HashSet()) { it.isoAlpha2 }
        // Example: cached DE and FR with incoming FR and IT gives DE, the new FR and IT, then
        // sorted by name. Codes are compared exactly here, case included, and a code repeated
        // within one batch keeps its first item.
        val insertResult = countries
            .filter { it.isoAlpha2 !in incomingCodes }
            .plus(incomingCodes.mapNotNull { code -> incomingItems.find { it.isoAlpha2 == code } })
            .sortedBy { it.name }
        countries = ArrayList(insertResult)
    }

    private fun process(jsonArray: JSONArray): List<Country> {
        return (0 until jsonArray.length()).mapNotNull {
            // One malformed country is logged and dropped so the rest still load.
            try {
                Country(jsonArray.getJSONObject(it))
            } catch (exception: Exception) {
                exception.printStackTrace()
                null
            }
        }
    }

    /**
     * Returns only this response's items, in server order, while the cache also gets them merged
     * in.
     */
    fun processResponse(responseObject: JSONArray): List<Country> {
        // This local shadows the cache field, so it holds only the parsed batch.
        val countries = process(responseObject)
        insert(countries)
        return countries
    }

    fun loadCountries(
        context: Context,
        cachePolicy: RequestBuilder.CachePolicy = RequestBuilder.CachePolicy.CACHE_THEN_NETWORK,
        offset: Int = 0,
        limit: Int = 1000,
        listener: SamsungKatoRestClient.LoadListListener<Country>
    ) {
        SamsungKatoRestClient.shared(context).loadResource(
            endpoint = "data/countries",
            cachePolicy = cachePolicy,
            order = arrayListOf("name ASC"),
            offset = offset,
            limit = limit,
            listener = object : SamsungKatoRestClient.LoadResourceArrayListener {
                override fun onComplete(
                    resourceArray: JSONArray?, metadata: JSONObject?,
                    fromCache: Boolean, error: SamsungKatoError?
                ) {
                    // A null array yields an empty list and leaves the cache untouched.
                    val processedArray = resourceArray?.let { processResponse(it) } ?: ArrayList()
                    // Without metadata the next offset is 0 and the count falls back to the number
                    // of parsed items; with metadata, a missing key reads as 0.
                    val nextOffset = metadata?.optInt("next", 0) ?: 0
                    val count = metadata?.optInt("count", 0) ?: processedArray.size
                    listener.onComplete(processedArray, nextOffset, count, fromCache, error)
                }
            }
        )
    }
}
