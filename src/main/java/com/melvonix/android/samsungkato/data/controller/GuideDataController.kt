/*
 * Keeps an in-memory cache of Guide objects and fills it from the data/guides endpoint. loadGuides
 * turns its optional uuid and search arguments into filter clauses, and loadGuideData always asks
 * for the embedded guide_steps_by_guide_uuid relation. Each response goes through processResponse,
 * which parses and merges guides into the cache and then hands the embedded steps to
 * GuideStepDataController. The step controller can call back into processResponse with guides
 * nested in steps, so the two caches fill each other. getGuideByUuid and getGuides read only the
 * cache and reflect whatever responses have already arrived.
 */
package com.melvonix.android.samsungkato.data.controller

import android.content.Context
import com.melvonix.android.framework.volley.RequestBuilder
import com.melvonix.android.samsungkato.data.api.SamsungKatoError
import com.melvonix.android.samsungkato.data.api.SamsungKatoRestClient
import com.melvonix.android.samsungkato.data.model.Guide
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID

object GuideDataController {

    /**
     * Every insert replaces this with a new list rather than changing it; only resetController
     * clears it in place.
     */
    private var guides: ArrayList<Guide> = ArrayList()

    fun getGuideByUuid(uuid: UUID): Guide? {
        // Linear scan of the cache; returns null when no guide with that uuid has been loaded, or
        // after resetController.
        return guides.firstOrNull { it.uuid == uuid }
    }

    fun getGuides(searchText: String? = null): List<Guide> {
        // With no search text the cached list itself is returned, so a later resetController also
        // empties a list a caller holds; insert swaps in a new list and leaves it untouched.
        var data: List<Guide> = this.guides
        if (searchText != null) {
            data = data.filter {
                // Case-insensitive substring match on the local name, while loadGuides filters the
                // server on the code column instead.
                it.name.toString().contains(searchText, true)
            }
        }

        return data
    }

    // Replaces cached guides that share a uuid with incoming ones
    private fun insert(incomingItems: List<Guide>) {
        val incomingUuids = incomingItems
            .mapTo(HashSet()) { it.uuid }
        val currentData = this.guides
            .filter { item -> !incomingUuids.contains(item.uuid) }

        // One guide per uuid survives, the first with that uuid in incomingItems, and it is
        // appended after the untouched cached guides in HashSet iteration order, not response
        // order; cache [A, B] plus incoming [B', C] gives A followed by B' and C.
        val update = incomingUuids.mapNotNull { uuid -> incomingItems.firstOrNull { it.uuid == uuid } }
        this.guides = ArrayList<Guide>(currentData + update)
    }

    private fun process(jsonArray: JSONArray): List<Guide> {
        // optJSONObject yields null for entries that are not objects, and those go to the Guide
        // constructor like any other entry.
        val guideObjects = (0 until jsonArray.length()).map {
            jsonArray.optJSONObject(it)
        }

        return guideObjects
            .mapNotNull {
                // A guide whose constructor throws is logged and dropped, so one malformed entry
                // does not stop the rest of the array.
                try {
                    Guide(it)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
    }

    fun processResponse(responseObject: JSONArray): List<Guide> {
        val guides = process(responseObject)
        // Guides are cached before their embedded steps are handed on, so they are already present
        // when GuideStepDataController runs.
        insert(guides)

        // Flattens the step arrays of every guide into one array so GuideStepDataController parses
        // them in a single call.
        val guideSteps = JSONArray()
        for (index in 0 until responseObject.length()) {
            val guide = responseObject.optJSONObject(index)
            // Non-object entries arrive here as null and are skipped.
            guide
                ?.optJSONArray("guide_steps_by_guide_uuid")
                ?.let {
                    for (i in 0 until it.length()) {
                        val guideStep = it.optJSONObject(i)
                        guideSteps.put(guideStep)
                    }
                }
        }

        // Skipped when no guide carried steps, so the step controller is not called with an empty
        // array.
        if (guideSteps.length() > 0) {
            GuideStepDataController.processResponse(guideSteps)
        }

        return guides
    }

    private fun loadGuideData(
        context: Context,
        cachePolicy: RequestBuilder.CachePolicy = RequestBuilder.CachePolicy.CACHE_THEN_NETWORK,
        related: List<String> = listOf(),
        filters: List<String> = listOf(),
        order: List<String> = listOf(),
        offset: Int = 0,
        limit: Int = 1000,
        listener: SamsungKatoRestClient.LoadListListener<Guide>
    ) {
        val relation = related.toMutableList()
        // The steps relation is always requested so the response carries the
        // guide_steps_by_guide_uuid arrays that processResponse unpacks.
        relation.addAll(arrayListOf("guide_steps_by_guide_uuid"))
        SamsungKatoRestClient.shared(context).loadResource(
            "data/guides",
            cachePolicy,
            filters,
            relation,
            order,
            offset,
            limit,
            object : SamsungKatoRestClient.LoadResourceArrayListener {
                override fun onComplete(resourceArray: JSONArray?, metadata: JSONObject?, fromCache: Boolean, error: SamsungKatoError?) {
                    val guides = resourceArray?.let {
                        processResponse(it)
                    } ?: listOf()

                    val next = metadata?.optInt("next", 0) ?: 0
                    // Without metadata the count falls back to the parsed guides; metadata lacking
                    // the key gives 0, so {"next":50} yields next 50 and count 0.
                    val count = metadata?.optInt("count", 0) ?: guides.count()
                    listener.onComplete(guides, next, count, error = error)
                }
            }
        )
    }

    fun loadGuides(context: Context,
                   cachePolicy: RequestBuilder.CachePolicy = RequestBuilder.CachePolicy.CACHE_THEN_NETWORK,
                   uuid: UUID? = null,
                   searchText: String? = null,
                   order: List<String> = listOf(),
                   offset: Int = 0,
                   limit: Int = 1000,
                   listener: SamsungKatoRestClient.LoadListListener<Guide>
    ) {
        val filters = mutableListOf<String>()
        uuid?.let {
            filters.add("(uuid='$uuid')")
        }
        searchText?.let {
            // Single quotes in the search text are doubled, so it's becomes (code like '%it''s%').
            filters.add("(code like '%${it.replace("'", "''")}%')")
        }
        loadGuideData(context, cachePolicy, filters = filters, order = order, offset = offset, limit = limit, listener = listener)
    }

    fun resetController() {
        // Only this cache is cleared; GuideStepDataController keeps its steps until its own
        // resetController runs.
        this.guides.clear()
    }
}
