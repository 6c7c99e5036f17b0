/*
 * Keeps an in-memory cache of FAQs, fills it from the "data/faqs" endpoint and answers local
 * queries against it. loadFaqs turns optional criteria into SQL-like filter strings and passes
 * them to loadFaqData. loadFaqData sends the request, and each response goes through
 * processResponse, which parses the array and merges the result into the cache by uuid. getFaqs
 * and getFaqByUuid only read what earlier loads have merged, so they return nothing until a
 * response has arrived.
 */
package com.melvonix.android.samsungkato.data.controller

import android.content.Context
import com.melvonix.android.framework.volley.RequestBuilder
import com.melvonix.android.samsungkato.data.api.SamsungKatoError
import com.melvonix.android.samsungkato.data.api.SamsungKatoRestClient
import com.melvonix.android.samsungkato.data.model.Country
import com.melvonix.android.samsungkato.data.model.Faq
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID

object FaqDataController {

    /**
     * Replaced as a whole by insert, so code outside this object should not keep a reference to
     * the list.
     */
    private var faqs = ArrayList<Faq>()

    fun getFaqByUuid(uuid: UUID): Faq? {
        return faqs.firstOrNull { it.uuid == uuid }
    }

    fun getFaqs(
        uuids: List<UUID>? = null,
        country: Country? = null,
        language: String? = null,
        searchText: String? = null,
    ): List<Faq> {
        // Sorting is case-insensitive by question, so the result does not depend on the order
        // items were merged in.
        var resultSet = faqs.sortedBy { it.question!!.toLowerCase() }

        if (uuids != null) {
            resultSet = resultSet.filter { uuids.contains(it.uuid) }
        }

        if (country != null) {
            // A FAQ with no country list is dropped whenever a country is given.
            resultSet = resultSet.filter { country.isoAlpha2 in (it.countriesIsoAlpha2 ?: emptyList()) }
        }

        language?.let { filterLanguage ->
            resultSet = resultSet.filter {
                // Only the filter value is lowercased, and FAQs with no language match every
                // language, just as the server filter in loadFaqs does.
                it.language == filterLanguage.toLowerCase() || it.language == null
            }
        }

        searchText?.let {
            resultSet = resultSet.filter { it.question!!.contains(searchText, ignoreCase = true) }
        }

        return resultSet
    }

    private fun insert(incomingItems: List<Faq>) {
        // A set is used so an incoming uuid that appears more than once is kept only once.
        val incomingIds = incomingItems.map { it.uuid }.toHashSet()
        // Cached FAQs keep their order, and updated or new ones go at the end. For example, cache
        // [A, B] with incoming [B', C] becomes [A, B', C].
        val preservedFaqs = faqs.filterNot { it.uuid in incomingIds }
        val newFaqs = incomingIds.mapNotNull { uuid ->
            incomingItems.firstOrNull { it.uuid == uuid }
        }
        faqs = java.util.ArrayList(preservedFaqs + newFaqs)
    }

    private fun process(jsonArray: JSONArray): List<Faq> {
        // An entry whose Faq construction throws is logged and skipped, so one bad entry does not
        // drop the whole page.
        val faqs = (0 until jsonArray.length())
            .map { index -> jsonArray.optJSONObject(index) }
            .mapNotNull { obj ->
                try { Faq(obj) } catch (e: Exception) { e.printStackTrace(); null }
            }
        return faqs
    }

    fun processResponse(responseObject: JSONArray): List<Faq> {
        val faqs = process(responseObject)
        // The cache is updated before the caller sees the items.
        insert(faqs)
        return faqs
    }

    private fun loadFaqData(
        context: Context,
        cachePolicy: RequestBuilder.CachePolicy = RequestBuilder.CachePolicy.CACHE_THEN_NETWORK,
        related: List<String> = ArrayList(),
        filters: List<String> = ArrayList(),
        order: List<String> = ArrayList(),
        offset: Int = 0,
        limit: Int = 1000,
        listener: SamsungKatoRestClient.LoadListListener<Faq>,
    ) {
        val relatedList = ArrayList(related)
        // Attachments are always requested, whatever the caller passes in related.
        relatedList.add("files_by_attachment")

        // The caller's order comes first, and question ASC only breaks ties.
        val finalOrder = order + arrayListOf("question ASC")

        SamsungKatoRestClient.shared(context).loadResource(
            endpoint = "data/faqs",
            cachePolicy = cachePolicy,
            filters = filters,
            related = relatedList,
            order = finalOrder,
            offset = offset,
            limit = limit,
            listener = object : SamsungKatoRestClient.LoadResourceArrayListener {
                override fun onComplete(
                    resourceArray: JSONArray?,
                    metadata: JSONObject?,
                    fromCache: Boolean,
                    error: SamsungKatoError?,
                ) {
                    // An error with no array still reaches the listener, with an empty list.
                    val newFaqs = resourceArray?.let { processResponse(it) } ?: ArrayList()
                    val next = metadata?.optInt("next", 0) ?: 0
                    // If metadata is missing, count falls back to the page size. If metadata is
                    // present but has no count, it is 0.
                    val count = metadata?.optInt("count", 0) ?: newFaqs.size
                    listener.onComplete(newFaqs, next, count, error = error)
                }
            }
        )
    }

    fun loadFaqs(
        context: Context,
        cachePolicy: RequestBuilder.CachePolicy = RequestBuilder.CachePolicy.CACHE_THEN_NETWORK,
        uuid: UUID? = null,
        uuids: List<UUID>? = null,
        country: Country? = null,
        language: String? = null,
        searchText: String? = null,
        order: List<String> = ArrayList(),
        offset: Int = 0,
        limit: Int = 1000,
        listener: SamsungKatoRestClient.LoadListListener<Faq>
    ) {
        val filters = ArrayList<String>()
        uuid?.let { filters.add("(uuid='$it')") }
        uuids?.let { filters.add("(uuid in (${it.joinToString(",")}))")}
        // Single quotes are doubled so the value stays inside the literal.
        country?.let { filters.add("(countries_iso_alpha2 like '%${it.isoAlpha2.toString().replace("'", "''")}%')") }
        // A null or blank language asks only for FAQs with no language. For example, "DE" becomes
        // "((language = 'de') OR (language IS NULL))".
        language?.let { filterLanguage ->
            filterLanguage.takeIf { it.isNotBlank() }?.let {
                filters.add("((language = '${it.toLowerCase().replace("'", "''")}') OR (language IS NULL))")
            } ?: filters.add("(language IS NULL)")
        } ?: filters.add("(language IS NULL)")
        searchText?.let {
            // Backslashes and quotes in user input are doubled so they stay inside the string
            // literal
            filters.add("(question like '%${it.replace("\\", "\\\\").replace("'", "''")}%')")
        }
        loadFaqData(
            context = context,
            cachePolicy = cachePolicy,
            filters = filters,
            order = order,
            offset = offset,
            limit = limit,
            listener = listener
        )
    }

    /**
     * Clears only the cache. Search history is removed separately by deleteSearchHistory.
     */
    fun resetController() {
        faqs.clear()
    }

    fun deleteSearchHistory(context: Context) {
        SearchCacheController.clearSearchHistory(context, SearchCacheController.HistoryType.FAQS)
    }
}
