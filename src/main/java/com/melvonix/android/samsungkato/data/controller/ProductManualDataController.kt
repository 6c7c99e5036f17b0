/*
 * Keeps an in-memory cache of product-manual links loaded from "data/product_manuals" and lets
 * callers query it by uuid, manual or product. A load call adds the nested manual and product keys
 * and a position order, then passes the returned array to processResponse. processResponse sends
 * the nested manual and product objects to their own controllers, then parses each element and
 * merges it into the cache by uuid. The listener receives only the items parsed from that
 * response, plus paging values from its metadata. The cache is shared process-wide, and delete and
 * reset change it without making any request.
 */
package com.melvonix.android.samsungkato.data.controller

import android.content.Context
import com.melvonix.android.framework.volley.RequestBuilder
import com.melvonix.android.samsungkato.data.api.SamsungKatoError
import com.melvonix.android.samsungkato.data.api.SamsungKatoRestClient
import com.melvonix.android.samsungkato.data.api.SamsungKatoRestClient.LoadListListener
import com.melvonix.android.samsungkato.data.api.SamsungKatoRestClient.LoadResourceArrayListener
import com.melvonix.android.samsungkato.data.api.SamsungKatoRestClient.SimpleRequestListener
import com.melvonix.android.samsungkato.data.model.Manual
import com.melvonix.android.samsungkato.data.model.Product
import com.melvonix.android.samsungkato.data.model.ProductManual
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID

object ProductManualDataController {

    // region: Private Properties
    private var productManuals: ArrayList<ProductManual> = ArrayList()
    // endregion

    // region: Public Methods
    fun getProductManualByUuid(uuid: UUID): ProductManual? {
        // Linear scan that returns the first match, or null if the uuid is not cached.
        return productManuals.find { it.uuid == uuid }
    }

    /**
     * Filters combine, so passing both a manual and a product keeps only links that match both
     * uuids. With neither, the cached list itself is returned.
     */
    fun getProductManuals(manual: Manual? = null, product: Product? = null): List<ProductManual> {
        var matchingProductManuals: List<ProductManual> = productManuals

        manual?.let { matchingProductManuals = matchingProductManuals.filter { it.manualUuid == manual.uuid } }
        product?.let { matchingProductManuals = matchingProductManuals.filter { it.productUuid == product.uuid } }

        return matchingProductManuals
    }
    // endregion

    // region: Private Methods
    private fun insert(incomingItems: List<ProductManual>) {
        // Determine if some items exist in the data controller and remove those items
        val incomingItemUuids: HashSet<UUID> = HashSet()
        // A uuid repeated in the response lands in the set once, and the loop below keeps only the
        // first incoming item carrying it.
        for (item: ProductManual in incomingItems) {
            incomingItemUuids.add(item.uuid)
        }

        // Remove items that exist in the incoming list
        val remainingItems = productManuals.filter { it.uuid !in incomingItemUuids }

        // Add items from the incoming list based on uuid
        val newItems = ArrayList<ProductManual>()
        // The descending sort below is stable, so when positions are equal, cached items stay
        // ahead of incoming ones.
        for (uuid in incomingItemUuids) {
            // Find the item with the matching uuid in the incoming list
            incomingItems.find { it.uuid == uuid }?.let { incomingItem ->
                newItems.add(incomingItem)
            }
        }

        // Combine the remaining items and the new items from the incoming list
        productManuals = ArrayList(remainingItems + newItems)

        // Sort the items by position in descending order
        productManuals = ArrayList(productManuals.sortedByDescending { it.position })
    }

    /**
     * An element whose ProductManual construction throws has its stack trace printed and is
     * skipped, so one bad entry does not drop the rest. A non-object element reaches the
     * constructor as null.
     */
    private fun process(jsonArray: JSONArray): List<ProductManual> {
        val items: ArrayList<ProductManual> = ArrayList()
        (0 until jsonArray.length()).map { jsonArray.optJSONObject(it) }.forEach { item ->
            items.add(try{ ProductManual(item) }catch (exception: Exception) { exception.printStackTrace(); null } ?: return@forEach)
        }

        return items
    }

    /**
     * Nested objects reach ManualDataController and ProductDataController before the links are
     * parsed and inserted. Each controller is called only if at least one element carried its key.
     */
    fun processResponse(responseObject: JSONArray): List<ProductManual> {
        // Extract "manuals_by_manual_uuid" and process
        val manuals = JSONArray()
        for (i in 0 until responseObject.length()) {
            val productManualObject = responseObject.optJSONObject(i)
            productManualObject.optJSONObject("manuals_by_manual_uuid")?.let {
                manuals.put(it)
            }
        }
        if (manuals.length() > 0) {
            ManualDataController.processResponse(manuals)
        }

        // Extract "products_by_product_uuid" and process
        val products = JSONArray()
        for (i in 0 until responseObject.length()) {
            val productManualObject = responseObject.optJSONObject(i)
            productManualObject.optJSONObject("products_by_product_uuid")?.let {
                products.put(it)
            }
        }
        if (products.length() > 0) {
            ProductDataController.processResponse(products)
        }

        // Returns this response's parsed items in response order, not the merged, re-sorted cache.
        val processedProductManuals = process(responseObject)
        insert(processedProductManuals)

        return processedProductManuals
    }
    // endregion

    // region: Load Methods
    private fun loadProductManualData(
        context: Context,
        cachePolicy: RequestBuilder.CachePolicy = RequestBuilder.CachePolicy.CACHE_THEN_NETWORK,
        withRelatedResources: List<String> = ArrayList(),
        filters: List<String> = ArrayList(),
        order: List<String> = ArrayList(),
        offset: Int = 0,
        limit: Int = 1000,
        listener: LoadListListener<ProductManual>
    ) {
        // The copies keep the caller's lists and the defaults unchanged. Both nested keys are
        // always requested because processResponse reads them.
        val withRelatedResources = withRelatedResources.toMutableList()
        val withAdditionalRelatedResources = arrayListOf<String>(
            "manuals_by_manual_uuid",
            "products_by_product_uuid",
        )
        withRelatedResources.addAll(withAdditionalRelatedResources)

        val order = order.toMutableList()
        order.addAll(arrayListOf("position"))

        SamsungKatoRestClient.shared(context).loadResource(
            endpoint = "data/product_manuals",
            cachePolicy = cachePolicy,
            related = withRelatedResources,
            filters = filters,
            order = order,
            offset = offset,
            limit = limit,
            listener = object : LoadResourceArrayListener {
                override fun onComplete(resourceArray: JSONArray?, metadata: JSONObject?, fromCache: Boolean, error: SamsungKatoError?) {
                    val loadedItems: List<ProductManual> = resourceArray?.let { processResponse(it) } ?: emptyList()
                    // Without metadata, nextOffset is 0 and totalCount equals the parsed count, so
                    // 3 items give 3. Metadata that lacks "count" gives 0 instead. A null array
                    // yields an empty list, and the error is still passed on.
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

    fun loadProductManuals(
        context: Context,
        cachePolicy: RequestBuilder.CachePolicy = RequestBuilder.CachePolicy.CACHE_THEN_NETWORK,
        uuid: UUID? = null,
        manual: Manual? = null,
        product: Product? = null,
        order: List<String> = ArrayList(),
        offset: Int = 0,
        limit: Int = 1000,
        listener: LoadListListener<ProductManual>
    ) {
        // Each non-null argument adds one parenthesized clause, so a manual with uuid m gives
        // "(manual_uuid='m')". With no arguments the filter list stays empty.
        val filters: ArrayList<String> = ArrayList()
        if (uuid != null) { filters.add("(uuid='${uuid}')") }
        if (manual != null) { filters.add("(manual_uuid='${manual.uuid}')") }
        if (product != null) { filters.add("(product_uuid='${product.uuid}')") }

        loadProductManualData(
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

    // region: Delete Methods
    fun deleteProductManual(context: Context, productManual: ProductManual, listener: SimpleRequestListener? = null) {
        // Only the local cache changes, and no request is made. Removal goes by object equality
        // and does nothing if the item is not cached. onComplete is then called with null at once.
        productManuals.remove(productManual)
        listener?.onComplete(null)
    }
    // endregion

    // region: Reset Methods
    fun resetController() {
        // Clears only this cache; manuals and products held by their own controllers are left as
        // they are.
        productManuals.clear()
    }
    // endregion
}
