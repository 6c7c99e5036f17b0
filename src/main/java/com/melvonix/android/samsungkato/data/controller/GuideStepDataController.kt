/*
 * Keeps an in-memory cache of GuideStep objects, held sorted by position, and fills it from the
 * data/guide_steps endpoint. loadGuideSteps builds filter clauses from its optional arguments.
 * loadGuideStepData adds the files_by_image and guides_by_guide_uuid relations and a position
 * sort. Each response passes through processResponse, which first forwards any embedded guide
 * objects to GuideDataController and then parses and merges the steps themselves. The getters only
 * filter the cached list and never touch the network.
 */
package com.melvonix.android.samsungkato.data.controller

import android.content.Context
import com.melvonix.android.framework.volley.RequestBuilder
import com.melvonix.android.samsungkato.data.api.SamsungKatoError
import com.melvonix.android.samsungkato.data.api.SamsungKatoRestClient
import com.melvonix.android.samsungkato.data.model.Guide
import com.melvonix.android.samsungkato.data.model.GuideStep
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID

object GuideStepDataController {

    /**
     * Held sorted by position after each insert; resetController clears it in place.
     */
    private var guideSteps: ArrayList<GuideStep> = ArrayList()

    fun getGuideStepByUuid(uuid: UUID): GuideStep? {
        // Linear scan; null when the step has not been loaded or the cache was reset.
        return guideSteps.firstOrNull { it.uuid == uuid }
    }

    fun getGuideSteps(guide: Guide? = null, searchText: String? = null): List<GuideStep> {
        // The filters are applied one after another, so guide and searchText together narrow by
        // both; with neither, the cached list itself is returned.
        var data: List<GuideStep> = this.guideSteps
        if (guide != null) {
            data = data.filter {
                // Only the guide's uuid is compared, so any Guide instance with the same uuid
                // selects the same steps.
                it.guideUuid == guide.uuid
            }
        }

        if (searchText != null) {
            data = data.filter {
                // Searches only the English body text, case-insensitively, whereas loadGuideSteps
                // filters the server on the code column.
                it.bodyEn.toString().contains(searchText, true)
            }
        }

        return data
    }

    // Replaces cached steps that share a uuid with incoming ones, kept sorted by position
    private fun insert(incomingItems: List<GuideStep>) {
        val incomingUuids = incomingItems
            .mapTo(HashSet()) { it.uuid }
        val currentData = this.guideSteps
            .filter { item -> !incomingUuids.contains(item.uuid) }

        // Keeps the first incoming step for each uuid, so duplicates within one response collapse
        // to one.
        val update = incomingUuids.mapNotNull { uuid -> incomingItems.firstOrNull { it.uuid == uuid } }
        // The sort covers every cached step across all guides, not each guide separately; sortedBy
        // is stable, so equal positions keep their order, and cached positions 1 and 3 plus
        // incoming 2 give 1, 2, 3.
        val updatedList = (currentData + update).sortedBy { it.position }
        this.guideSteps = ArrayList<GuideStep>(updatedList)
    }

    private fun process(jsonArray: JSONArray): List<GuideStep> {
        // Non-object entries become null here and reach the GuideStep constructor like any other
        // entry.
        val guideStepObjects = (0 until jsonArray.length()).map {
            jsonArray.optJSONObject(it)
        }

        return guideStepObjects
            .mapNotNull {
                // A step whose constructor throws is logged and dropped, and the rest of the array
                // is still parsed.
                try {
                    GuideStep(it)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
    }

    fun processResponse(responseObject: JSONArray): List<GuideStep> {
        // Collects the guide object embedded in each step; a guide shared by several steps is
        // added once per step, and GuideDataController.insert reduces these to one entry per uuid.
        val guides = JSONArray()
        for (index in 0 until responseObject.length()) {
            val guideStep = responseObject.optJSONObject(index)
            guideStep
                ?.optJSONObject("guides_by_guide_uuid")
                ?.let {
                    guides.put(it)
                }
        }

        if (guides.length() > 0) {
            // This call may forward steps nested inside those guides back into this method; the
            // chain ends once an embedded object carries no array of the other kind.
            GuideDataController.processResponse(guides)
        }

        // Steps are merged after their embedded guides, so a step's guide is already cached when
        // the step embeds it.
        val guideSteps = process(responseObject)
        insert(guideSteps)

        return guideSteps
    }

    private fun loadGuideStepData(
        context: Context,
        cachePolicy: RequestBuilder.CachePolicy = RequestBuilder.CachePolicy.CACHE_THEN_NETWORK,
        related: List<String> = listOf(),
        filters: List<String> = listOf(),
        order: List<String> = listOf(),
        offset: Int = 0,
        limit: Int = 1000,
        listener: SamsungKatoRestClient.LoadListListener<GuideStep>
    ) {
        val relation = related.toMutableList()
        // files_by_image is requested along with the guide relation, but processResponse here
        // unpacks only guides_by_guide_uuid.
        relation.add("files_by_image")
        relation.addAll(arrayListOf("guides_by_guide_uuid"))

        val sortOrder = order.toMutableList()
        // position ASC is appended after any order entries the caller supplied.
        sortOrder.addAll(arrayListOf("position ASC"))
        SamsungKatoRestClient.shared(context).loadResource(
            "data/guide_steps",
            cachePolicy,
            filters,
            relation,
            sortOrder,
            offset,
            limit,
            object : SamsungKatoRestClient.LoadResourceArrayListener {
                override fun onComplete(resourceArray: JSONArray?, metadata: JSONObject?, fromCache: Boolean, error: SamsungKatoError?) {
                    val guideSteps = resourceArray?.let {
                        processResponse(it)
                    } ?: listOf()

                    val next = metadata?.optInt("next", 0) ?: 0
                    // Falls back to the parsed step count only when metadata is null; metadata
                    // without a count key gives 0.
                    val count = metadata?.optInt("count", 0) ?: guideSteps.count()
                    listener.onComplete(guideSteps, next, count, error = error)
                }
            }
        )
    }

    fun loadGuideSteps(context: Context,
                       cachePolicy: RequestBuilder.CachePolicy = RequestBuilder.CachePolicy.CACHE_THEN_NETWORK,
                       uuid: UUID? = null,
                       guide: Guide? = null,
                       searchText: String? = null,
                       order: List<String> = listOf(),
                       offset: Int = 0,
                       limit: Int = 1000,
                       listener: SamsungKatoRestClient.LoadListListener<GuideStep>
    ) {
        val filters = mutableListOf<String>()
        uuid?.let {
            filters.add("(uuid='$uuid')")
        }
        guide?.let {
            // Narrows the server query by the guide's uuid, matching the local filter in
            // getGuideSteps.
            filters.add("(guide_uuid='${it.uuid}')")
        }
        searchText?.let {
            // Single quotes are doubled so the search text stays inside one quoted literal.
            filters.add("(code like '%${it.replace("'", "''")}%')")
        }
        loadGuideStepData(context, cachePolicy, filters = filters, order = order, offset = offset, limit = limit, listener = listener)
    }

    fun resetController() {
        // Only steps are cleared; cached guides stay until GuideDataController.resetController
        // runs.
        this.guideSteps.clear()
    }
}
