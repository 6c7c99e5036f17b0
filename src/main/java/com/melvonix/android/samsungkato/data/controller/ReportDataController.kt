/*
 * Keeps an in-memory cache of Report objects and syncs it with the "data/reports" endpoint. Loads
 * run loadReports, then loadReportData, then processResponse, which parses the entries, merges
 * them into the cache and passes them on to the caller's listener. Create and update merge the
 * sent report only when no error comes back. Lookups and search read only the cache.
 */
package com.melvonix.android.samsungkato.data.controller

import android.content.Context
import com.melvonix.android.framework.volley.RequestBuilder
import com.melvonix.android.framework.volley.RequestBuilder.CachePolicy.CACHE_THEN_NETWORK
import com.melvonix.android.samsungkato.data.api.SamsungKatoError
import com.melvonix.android.samsungkato.data.api.SamsungKatoRestClient
import com.melvonix.android.samsungkato.data.api.SamsungKatoRestClient.LoadListListener
import com.melvonix.android.samsungkato.data.api.SamsungKatoRestClient.LoadResourceArrayListener
import com.melvonix.android.samsungkato.data.api.SamsungKatoRestClient.SimpleRequestListener
import com.melvonix.android.samsungkato.data.model.Report
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID

object ReportDataController {
	/**
	 * Replaced by a new list on every insert, so a list got earlier from getReports does not see
	 * later merges.
	 */
	private var reports: ArrayList<Report> = arrayListOf()

	fun getReportByUuid(uuid: UUID) = reports.find { it.uuid == uuid }

	fun getReports(searchText: String? = null) =
		if (searchText != null) {
			// Case-insensitive substring match on the name, so "abc" matches "xABCy"; a null
			// searchText returns the cached list itself.
			reports.filter { it.name.toString().contains(searchText, true) }
		}
		else reports

	// Incoming items replace any cached items with the same UUID
	internal fun insert(incomingItems: List<Report>) {
		val incomingIDs = incomingItems.mapTo(HashSet()) { it.uuid }
		val existingItems = reports.filterNot { it.uuid in incomingIDs }
		// Built by walking the UUID set, so if two incoming items share a UUID only the first is
		// kept, and the set's iteration order decides their order.
		val newItems = incomingIDs.mapNotNull { uuid ->
			incomingItems.find { item -> item.uuid == uuid }
		}

		reports = arrayListOf(*(existingItems + newItems).toTypedArray())
	}

	private fun process(jsonArray: JSONArray) =
		(0 until jsonArray.length()).map { jsonArray.optJSONObject(it) }.mapNotNull {
			// An entry whose Report construction throws is logged and dropped, so the result can
			// be shorter than the array.
			try { Report(it) } catch (exception: Exception) {
				exception.printStackTrace()
				null
			}
		}

	fun processResponse(responseObject: JSONArray): List<Report> {
		val reports = process(responseObject)
		insert(reports)
		return reports
	}

	private fun loadReportData(
		context: Context,
		cachePolicy: RequestBuilder.CachePolicy = CACHE_THEN_NETWORK,
		related: List<String> = listOf(),
		filters: List<String> = listOf(),
		order: List<String> = listOf(),
		offset: Int = 0,
		limit: Int = 1000,
		listener: LoadListListener<Report>
	) {
		SamsungKatoRestClient.shared(context).loadResource(
			endpoint = "data/reports",
			cachePolicy = cachePolicy,
			related = related,
			filters = filters,
			order = order,
			offset = offset,
			limit = limit,
			listener = object : LoadResourceArrayListener {
				override fun onComplete(
					resourceArray: JSONArray?,
					metadata: JSONObject?,
					fromCache: Boolean,
					error: SamsungKatoError?
				) {
					val items = if (resourceArray != null) processResponse(resourceArray) else listOf()
					// With no metadata, three parsed items give nextOffset 0 and total 3; with
					// metadata lacking "count", total is 0.
					val nextOffset = metadata?.optInt("next", 0) ?: 0
					val total = metadata?.optInt("count", 0) ?: items.size
					listener.onComplete(items, nextOffset, total, error = error)
				}
			}
		)
	}

	fun loadReports(
		context: Context,
		cachePolicy: RequestBuilder.CachePolicy = CACHE_THEN_NETWORK,
		uuid: UUID? = null,
		searchText: String? = null,
		order: List<String> = listOf(),
		offset: Int = 0,
		limit: Int = 1000,
		listener: LoadListListener<Report>
	) {
		val filters = ArrayList<String>()

		uuid?.let { filters.add("(uuid='$it')") }

		// Quotes are doubled so the text stays inside the quoted pattern: O'Neil becomes (code
		// like '%O''Neil%').
		searchText?.let { text ->
			filters.add("(code like '%${text.replace("'", "''")}%')")
		}

		loadReportData(
			context = context,
			cachePolicy = cachePolicy,
			filters = filters,
			order = order,
			offset = offset,
			limit = limit,
			listener = listener
		)
	}

	fun createReport(
		context: Context,
		report: Report,
		listener: SimpleRequestListener
	) {
		SamsungKatoRestClient.shared(context).createResource(
			endpoint = "data/reports",
			body = report.toJson(),
			listener = object : SimpleRequestListener {
				override fun onComplete(error: SamsungKatoError?) {
					// The cache changes only after the server accepts the report.
					if (error == null) insert(arrayListOf(report))
					listener.onComplete(error)
				}
			}
		)
	}

	fun updateReport(
		context: Context,
		report: Report,
		listener: SimpleRequestListener
	) {
		SamsungKatoRestClient.shared(context).updateResource(
			endpoint = "data/reports/${report.uuid}",
			body = report.toJson(),
			listener = object : SimpleRequestListener {
				override fun onComplete(error: SamsungKatoError?) {
					if (error == null) insert(arrayListOf(report))
					listener.onComplete(error)
				}
			}
		)
	}

	fun resetController() {
		reports.clear()
	}
}
