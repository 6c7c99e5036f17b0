package com.melvonix.android.samsungkato.data.controller

import android.content.Context
import com.melvonix.android.framework.volley.RequestBuilder
import com.melvonix.android.samsungkato.data.api.SamsungKatoError
import com.melvonix.android.samsungkato.data.api.SamsungKatoRestClient
import com.melvonix.android.samsungkato.data.model.Manual
import com.melvonix.android.samsungkato.data.model.Product
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID

object ManualDataController {

    private var manuals: ArrayList<Manual> = ArrayList()

    /**
     * Gets a Manual by its UUID
     */
    fun getManualByUuid(uuid: UUID): Manual? {
        return this.manuals.find { it.uuid == uuid }
    }

    /**
     * Returns a list of Manual based on the optional filters (if none, returns all)
     */
    fun getManuals(product: Product? = null, searchText: String? = null): List<Manual> {
        var result: List<Manual> = this.manuals

        if (product != null) {
            val manualUuids = product.productManuals
                    .sortedBy { it.position }
                    .mapNotNull { it.manualUuid }
            // The result keeps the stored order of manuals. The position sort only orders
            // manualUuids and does not reorder the filtered list.
            result = result.filter { manualUuids.contains(it.uuid) }
        }

        // A null searchText skips this filter, while an empty string matches every manual.
        if (searchText != null) {
            result = result.filter { it.title.toString().contains(searchText, ignoreCase = true) }
        }

        return result
    }

    /**
     * Internal (private) method that inserts Manual models provided into the controller
     */
    private fun insert(incomingItems: List<Manual>) {
        val keysSet = HashSet<UUID>()
        for (item: Manual in incomingItems) {
            keysSet.add(item.uuid)
        }

        // Incoming manuals replace any stored manual with the same uuid, and untouched stored
        // manuals keep their order ahead of them. With stored [A, B, C] and incoming [B'], the
        // result is [A, C, B'].
        val itemsToKeep = this.manuals.filter { !keysSet.contains(it.uuid) }
        val itemsToUpdate = ArrayList<Manual>()
        for (uuid in keysSet) {
            // If the incoming list repeats a uuid, find keeps only its first occurrence, so each
            // uuid is stored once.
            val updatedItem: Manual? = incomingItems.find { it.uuid == uuid }
            if (updatedItem != null) itemsToUpdate.add(updatedItem)
        }

        this.manuals = ArrayList(itemsToKeep + itemsToUpdate)
    }

    /**
     * Internal (private) method used to process results from JSON to Models
     */
    private fun process(jsonArray: JSONArray): List<Manual> {
        val items = ArrayList<Manual>()
        // Entries that fail to build a Manual are logged and skipped, so one bad entry does not
        // drop the whole page.
        for (jsonObject in (0 until jsonArray.length()).map { jsonArray.optJSONObject(it) }) {
            val newItem = try {
                Manual(jsonObject)
            } catch (exception: Exception) {
                exception.printStackTrace()
                null
            }

            if (newItem != null) items.add(newItem)
        }

        return items
    }

    /**
     * Method used to process the responses from API calls
     */
    fun processResponse(responseObject: JSONArray): List<Manual> {
        // hoist product data up for processing
        val products = JSONArray()
        for (index in 0 until responseObject.length()) {
            val item = responseObject.optJSONObject(index)
            val productArray = item?.optJSONArray("products_by_product_manuals")
            if (productArray != null) {
                for (index2 in 0 until productArray.length()) {
                    products.put(productArray.optJSONObject(index2))
                }
            }
        }
        // process products if products exist
        if (products.length() > 0) {
            ProductDataController.processResponse(products)
        }

        // process all Manuals now
        val manuals = process(responseObject)
        // Product manual links are processed only after the manuals themselves are inserted.
        insert(manuals)

        // hoist productManual data up for processing
        val productManuals = JSONArray()
        for (index in 0 until responseObject.length()) {
            val item = responseObject.optJSONObject(index)
            val productManualArray = item?.optJSONArray("product_manuals_by_manual_uuid")
            if (productManualArray != null) {
                for (index2 in 0 until productManualArray.length()) {
                    productManuals.put(productManualArray.optJSONObject(index2))
                }
            }
        }
        // process productManuals if productManuals exist
        if (productManuals.length() > 0) {
            ProductManualDataController.processResponse(productManuals)
        }

        // Returns only the manuals parsed from this response, not the whole stored list.
        return manuals
    }

    /**
     * Internal method that prepares an API call to get Manuals
     */
    private fun loadManualData(
            context: Context,
            cachePolicy: RequestBuilder.CachePolicy = RequestBuilder.CachePolicy.CACHE_THEN_NETWORK,
            related: List<String> = ArrayList(),
            filters: List<String> = ArrayList(),
            order: List<String> = ArrayList(),
            offset: Int = 0,
            limit: Int = 1000,
            listener: SamsungKatoRestClient.LoadListListener<Manual>
    ) {
        val internalRelated: ArrayList<String> = ArrayList(related)
        // These relations are always requested on top of the caller's list so that attachments,
        // products and product manual links arrive embedded in each manual.
        internalRelated.add("files_by_attachment")
        internalRelated.addAll(arrayListOf("product_manuals_by_manual_uuid", "products_by_product_manuals"))

        SamsungKatoRestClient.shared(context).loadResource("data/manuals", cachePolicy, filters, internalRelated, order, offset, limit, object : SamsungKatoRestClient.LoadResourceArrayListener {
            override fun onComplete(resourceArray: JSONArray?, metadata: JSONObject?, fromCache: Boolean, error: SamsungKatoError?) {
                // A null array still reports to the listener, with an empty list and the given
                // error.
                val result = if (resourceArray != null) processResponse(resourceArray) else ArrayList<Manual>()
                // A missing "next" reads as 0. The total falls back to the parsed count only when
                // no metadata came back.
                val nextOffset = metadata?.optInt("next", 0) ?: 0
                val total = metadata?.optInt("count", 0) ?: result.size
                listener.onComplete(result, nextOffset, total, error = error)
            }
        })
    }

    /**
     * Public method that prepares an API call to get Manuals
     * Takes several filters as optional parameters
     */
    fun loadManuals(
            context: Context,
            cachePolicy: RequestBuilder.CachePolicy = RequestBuilder.CachePolicy.CACHE_THEN_NETWORK,
            uuid: UUID? = null,
            product: Product? = null,
            searchText: String? = null,
            order: List<String> = ArrayList(),
            offset: Int = 0,
            limit: Int = 1000,
            listener: SamsungKatoRestClient.LoadListListener<Manual>) {

        val filters = ArrayList<String>()
        if (uuid != null) {
            filters.add("(uuid='$uuid')")
        }

        if (product != null) {
            // When the product has no manual links, no uuid filter is added, so the request is not
            // narrowed by product.
            val manualUuidStrings = product.productManuals.map { it.manualUuid }
            if (manualUuidStrings.isNotEmpty()) {
                // joinToString separates the values with ", ".
                filters.add("(uuid in (" + manualUuidStrings.joinToString() + "))")
            }
        }

        if (searchText != null) {
            // escape single quotes so the search text stays inside the string literal
            val escapedSearchText = searchText.replace("'", "''")
            filters.add("(code like '%$escapedSearchText%')")
        }

        loadManualData(context = context, cachePolicy = cachePolicy, filters = filters, order = order, offset = offset, limit = limit, listener = listener)
    }

    /**
     * Public method used to remove a Manual from the local copy of the data
     */
    fun deleteManual(context: Context, manual: Manual, listener: SamsungKatoRestClient.SimpleRequestListener? = null) {
        // This removes the manual only from the local list, matched through equals. No request is
        // sent.
        this.manuals.remove(manual)
        // The listener is called at once, on the caller's thread, with no error.
        if (listener != null) listener.onComplete(null)
    }

    /**
     * Clears local copies of the data in this controller
     * Does not clear cached responses
     */
    fun resetController() {
        this.manuals.clear()
    }

    /**
     * Clears cached manual attachment files
     */
    fun clearCachedManuals(context: Context) {
        // Only attachments of manuals currently held in memory are removed. Call this before
        // resetController, or nothing is cleared.
        for (item: Manual in this.manuals) {
            val attachment = item.attachment
            if (attachment != null) RemoteFileController.removeRemoteFile(context, attachment)
        }
    }
}
