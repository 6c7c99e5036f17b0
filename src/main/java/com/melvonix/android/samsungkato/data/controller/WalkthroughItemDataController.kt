/*
 * Keeps an in-memory, process-wide cache of walkthrough items, sorted by their order field, and
 * fills it from the "data/walkthrough_items" endpoint. loadWalkthroughItems builds filter strings.
 * loadWalkthroughItemData then adds the cover-image relation and sort order, sends the request,
 * and its callback passes the JSON array to processResponse. processResponse parses the array
 * through process and merges the result with insert. getWalkthroughItems and
 * getWalkthroughItemByUuid read the cache, and resetController empties it.
 */
package com.melvonix.android.samsungkato.data.controller

import android.content.Context

import com.melvonix.android.framework.volley.RequestBuilder
import com.melvonix.android.samsungkato.data.api.SamsungKatoError
import com.melvonix.android.samsungkato.data.api.SamsungKatoRestClient
import com.melvonix.android.samsungkato.data.model.WalkthroughItem

import java.util.UUID

import org.json.JSONArray
import org.json.JSONObject

object WalkthroughItemDataController {

    /**
     * Replaced wholesale by insert and cleared only by resetController. Each uuid occurs at most
     * once, because insert removes cached entries whose uuid arrives again.
     */
    private var walkthroughItems = arrayListOf<WalkthroughItem>()
    /**
     * Linear scan returning the single match, or null when the uuid is not cached.
     */
    fun getWalkthroughItemByUuid(uuid: UUID): WalkthroughItem? {

        walkthroughItems.forEach{ item ->
            if (item.uuid == uuid){
                return item
            }
        }

        return null
    }

    fun getWalkthroughItems(
        searchText: String? = null
    ): List<WalkthroughItem> {

        // Without searchText the cache list itself is returned rather than a copy.
        var list: List<WalkthroughItem> = walkthroughItems

        searchText?.let {
            // Case-insensitive substring match on the string form of titleEn.
            list = list.filter { item ->
                item.titleEn.toString().contains(searchText, true)
            }
        }
        return list
    }
    // Replaces cached items that share a uuid with incoming ones, then keeps the cache sorted by order
    private fun insert(incomingItems: List<WalkthroughItem>){
        // Duplicate uuids in the batch collapse to the first such item; e.g. cache [A(u1)] and
        // incoming [B(u2), B2(u2)] give [A, B] before sorting.
        val incomingUuids = incomingItems.map { it.uuid }.toSet()

        val previousItems = walkthroughItems.filter { !incomingUuids.contains(it.uuid) }

        val insertingItems = arrayListOf<WalkthroughItem>()
        incomingUuids.forEach { uuid ->
            incomingItems.firstOrNull { it.uuid == uuid }?.let {
                insertingItems.add(it)
            }
        }

        val newWalkthroughItems = previousItems + insertingItems
        // sortedBy is stable, so items with equal order keep their previous-then-incoming
        // sequence.
        walkthroughItems = ArrayList(newWalkthroughItems.sortedBy { it.order })
    }
    private fun process(jsonArray: JSONArray): List<WalkthroughItem> {

        val items = arrayListOf<WalkthroughItem>()
        val objectArray = (0 until jsonArray.length()).map {
            jsonArray.optJSONObject(it)
        }

        // A failing constructor is logged and that entry is dropped; the remaining items keep the
        // array's order.
        objectArray.forEach {
            try {
                WalkthroughItem(it)
            }catch (e: Exception){
                e.printStackTrace()
                null
            }?.let {
                items.add(it)
            }
        }

        return items
    }
    fun processResponse(responseObject: JSONArray): List<WalkthroughItem> {

        // No embedded relation is split out here; each entry's whole object, including any
        // cover-image data, goes to the WalkthroughItem constructor.
        val walkthroughItems = process(responseObject)

        insert(walkthroughItems)

        // Returns only this batch, not the merged cache.
        return walkthroughItems
    }

    private fun loadWalkthroughItemData(
        context: Context,
        cachePolicy: RequestBuilder.CachePolicy = RequestBuilder.CachePolicy.CACHE_THEN_NETWORK,
        related: List<String> = arrayListOf(),
        filters: List<String> = arrayListOf(),
        order: List<String> = arrayListOf(),
        offset: Int = 0,
        limit: Int = 1000,
        listener: SamsungKatoRestClient.LoadListListener<WalkthroughItem>
    ) {

        val relatedList = arrayListOf<String>()
        relatedList.addAll(related)
        // The cover-image relation is always requested, after any caller-supplied relations.
        relatedList.add("files_by_cover_image")

        val filterList = arrayListOf<String>()
        filterList.addAll(filters)

        val orderList = arrayListOf<String>()
        orderList.addAll(order)
        // "order ASC" is appended after any caller-supplied order terms.
        orderList.add("order ASC")

        SamsungKatoRestClient.shared(context = context).loadResource(
            endpoint = "data/walkthrough_items",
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
                    // A null array gives an empty list and leaves the cache unchanged.
                    val items = resourceArray?.let {
                        processResponse(it)
                    } ?: arrayListOf<WalkthroughItem>()

                    // Without metadata, nextOffset is 0 and totalCount is the batch size. If
                    // metadata is present but lacks "count", totalCount is 0.
                    val nextOffset = metadata?.optInt("next") ?: 0
                    val totalCount = metadata?.optInt("count") ?: items.count()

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
    fun loadWalkthroughItems(
        context: Context,
        cachePolicy: RequestBuilder.CachePolicy = RequestBuilder.CachePolicy.CACHE_THEN_NETWORK,
        uuid: UUID? = null,
        searchText: String? = null,
        order: List<String> = arrayListOf(),
        offset: Int = 0,
        limit: Int = 1000,
        listener: SamsungKatoRestClient.LoadListListener<WalkthroughItem>
    ) {
        val filters = arrayListOf<String>()

        // When both uuid and searchText are null, no filter terms are sent.
        uuid?.let { filters.add("(uuid='${uuid}')") }
        // Single quotes are doubled so the text stays inside the quoted literal; this matches the
        // code field, not the title used by getWalkthroughItems.
        searchText?.let { filters.add("(code like '%${searchText.replace("'", "''")}%')") }

        loadWalkthroughItemData(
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
        // Clears in place, which also empties a list returned unfiltered by getWalkthroughItems
        // since the last insert.
        walkthroughItems.clear()
    }
}
