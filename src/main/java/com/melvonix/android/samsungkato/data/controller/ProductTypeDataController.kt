/*
 * Keeps an in-memory cache of product types loaded from "data/product_types", which callers can
 * search locally by country and code text. A load call requests "files_by_image" and appends a
 * position-ascending order, then passes the returned array to processResponse. processResponse
 * parses each element and merges it into the cache by uuid. No nested object is forwarded to
 * another controller on this path.
 */
package com.melvonix.android.samsungkato.data.controller

import android.content.Context
import com.melvonix.android.framework.volley.RequestBuilder
import com.melvonix.android.samsungkato.data.api.SamsungKatoError
import com.melvonix.android.samsungkato.data.api.SamsungKatoRestClient
import com.melvonix.android.samsungkato.data.api.SamsungKatoRestClient.LoadListListener
import com.melvonix.android.samsungkato.data.api.SamsungKatoRestClient.LoadResourceArrayListener
import com.melvonix.android.samsungkato.data.model.Country
import com.melvonix.android.samsungkato.data.model.ProductType
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID

object ProductTypeDataController {

    // region: Private Properties
    private var productTypes: ArrayList<ProductType> = ArrayList()
    // endregion

    // region: Public Methods
    fun getProductTypeByUuid(uuid: UUID): ProductType? {
        return productTypes.find { it.uuid == uuid }
    }

    /**
     * Filters combine. A type whose countriesIsoAlpha2 is null never matches a country. The text
     * test is a case-insensitive substring match on the string form of code, so "ab" matches a
     * code that prints as "XAB1".
     */
    fun getProductTypes(country: Country? = null, searchText: String? = null): List<ProductType> {
        var matchingProductTypes: List<ProductType> = productTypes
        country?.let { matchingProductTypes = matchingProductTypes.filter { it.countriesIsoAlpha2?.contains(country.isoAlpha2) ?: false } }
        searchText?.let { matchingProductTypes = matchingProductTypes.filter { it.code.toString().contains(searchText, true) } }

        return matchingProductTypes
    }
    // endregion

    // region: Private Methods
    private fun insert(incomingItems: List<ProductType>) {
        // Determine if some items exist in the data controller and remove those items
        val incomingItemUuids: HashSet<UUID> = HashSet()
        // Duplicate uuids in the response collapse in the set, and the loop below keeps only the
        // first incoming item for each.
        for (item: ProductType in incomingItems) {
            incomingItemUuids.add(item.uuid)
        }

        // Remove items that exist in the incoming list
        val remainingItems = productTypes.filter { it.uuid !in incomingItemUuids }

        // Add items from the incoming list based on uuid
        val newItems = ArrayList<ProductType>()
        // The ascending sort below is stable, so when positions are equal, cached items stay ahead
        // of incoming ones.
        for (uuid in incomingItemUuids) {
            // Find the item with the matching uuid in the incoming list
            incomingItems.find { it.uuid == uuid }?.let { incomingItem ->
                newItems.add(incomingItem)
            }
        }

        // Combine the remaining items and the new items from the incoming list
        productTypes = ArrayList(remainingItems + newItems)

        // Sort the items by position in ascending order
        productTypes = ArrayList(productTypes.sortedBy { it.position })
    }

    /**
     * An element whose ProductType construction throws has its stack trace printed and is skipped,
     * so one malformed entry does not drop the rest of the batch.
     */
    private fun process(jsonArray: JSONArray): List<ProductType> {
        val items: ArrayList<ProductType> = ArrayList()
        (0 until jsonArray.length()).map { jsonArray.optJSONObject(it) }.forEach { item ->
            items.add(try { ProductType(item) } catch (exception: Exception) { exception.printStackTrace(); null } ?: return@forEach)
        }

        return items
    }

    /**
     * Returns this response's parsed items in response order, while the cache gets the merged,
     * re-sorted set.
     */
    fun processResponse(responseObject: JSONArray): List<ProductType> {
        val processedProductTypes = process(responseObject)
        insert(processedProductTypes)

        return processedProductTypes
    }
    // endregion

    // region: Load Methods
    private fun loadProductTypeData(
        context: Context,
        cachePolicy: RequestBuilder.CachePolicy = RequestBuilder.CachePolicy.CACHE_THEN_NETWORK,
        withRelatedResources: List<String> = ArrayList(),
        filters: List<String> = ArrayList(),
        order: List<String> = ArrayList(),
        offset: Int = 0,
        limit: Int = 1000,
        listener: LoadListListener<ProductType>
    ) {
        // The working copies leave the caller's lists unchanged. "position ASC" is appended after
        // any order the caller passed.
        val withRelatedResources = withRelatedResources.toMutableList()
        val withAdditionalRelatedResources = arrayListOf<String>(
            "files_by_image",
        )
        withRelatedResources.addAll(withAdditionalRelatedResources)

        val order = order.toMutableList()
        order.addAll(arrayListOf("position ASC"))

        SamsungKatoRestClient.shared(context).loadResource(
            endpoint = "data/product_types",
            cachePolicy = cachePolicy,
            related = withRelatedResources,
            filters = filters,
            order = order,
            offset = offset,
            limit = limit,
            listener = object : LoadResourceArrayListener {
                override fun onComplete(resourceArray: JSONArray?, metadata: JSONObject?, fromCache: Boolean, error: SamsungKatoError?) {
                    val loadedItems: List<ProductType> = resourceArray?.let { processResponse(it) } ?: emptyList()
                    // Missing metadata gives nextOffset 0 and a total equal to the parsed count,
                    // so 5 items give totalCount 5. A null array yields an empty list, and the
                    // error is still passed on.
                    val nextOffset: Int = metadata?.optInt("next", 0) ?: 0
                    val totalCount = metadata?.optInt("count", 0) ?: loadedItems.size
                    listener.onComplete(
                        list = loadedItems,
                        nextOffset = nextOffset,
                        totalCount = totalCount,
                        fromCache = fromCache,
                        error = error
                    )
                }
            }
        )
    }

    fun loadProductTypes(
        context: Context,
        cachePolicy: RequestBuilder.CachePolicy = RequestBuilder.CachePolicy.CACHE_THEN_NETWORK,
        uuid: UUID? = null,
        country: Country? = null,
        searchText: String? = null,
        order: List<String> = ArrayList(),
        offset: Int = 0,
        limit: Int = 1000,
        listener: LoadListListener<ProductType>
    ) {
        val filters: ArrayList<String> = ArrayList()
        if (uuid != null) { filters.add("(uuid='${uuid}')") }
        // Each non-null argument adds one clause. A country with code DE gives
        // "(countries_iso_alpha2 like '%DE%')", a substring test on the stored text. A search for
        // "o'b" is sent as "(code like '%o''b%')".
        if (country != null) { filters.add("(countries_iso_alpha2 like '%${country.isoAlpha2}%')") }
        // Quotes are doubled so the search text stays inside the string literal
        if (searchText != null) { filters.add("(code like '%${searchText.replace("'", "''")}%')") }

        loadProductTypeData(
            context,
            cachePolicy = cachePolicy,
            filters = filters,
            order = order,
            offset = offset,
            limit = limit,
            listener = listener
        )
    }
    // endregion

    // region: Reset Methods
    fun resetController() {
        // Empties the cache in place; the next load refills it through insert.
        productTypes.clear()
    }
    // endregion
}
