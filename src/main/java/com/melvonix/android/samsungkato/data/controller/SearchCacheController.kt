/*
 * Keeps a per-type history of searched item UUIDs in app-private files, one file per HistoryType.
 * saveSearch reads the current list, moves or appends the UUID and rewrites the whole file.
 * Reading parses the file text as a JSON array of UUID strings. Deleting the file clears that
 * type's history.
 */
package com.melvonix.android.samsungkato.data.controller

import android.content.Context
import org.json.JSONArray
import java.io.BufferedInputStream
import java.io.FileNotFoundException
import java.util.UUID

object SearchCacheController {
	enum class HistoryType {
		REPAIR_PRODUCTS,
		PRODUCTS,
		FAQS;

		private val recentRepairProductSearchesFileName =
			"recentRepairProductSearchesFile"
		private val recentProductSearchesFileName =
			"recentProductSearchesFile"
		private val recentFAQSearchesFileName =
			"recentFAQSearchesFile"

		fun fileName() = when (this) {
			REPAIR_PRODUCTS -> recentRepairProductSearchesFileName
			PRODUCTS -> recentProductSearchesFileName
			FAQS -> recentFAQSearchesFileName
		}
	}

	private fun saveToFile(
		context: Context,
		type: HistoryType,
		searchHistory: List<UUID>
	) {
		context.openFileOutput(type.fileName(), Context.MODE_PRIVATE).apply {
			flush()
			// Writes the list's toString form, such as [a, b], which savedSearchItemUUIDs reads
			// back as a JSON array.
			write(searchHistory.toString().toByteArray())
			close()
		}
	}

	// Moves an already saved search to the end of the history
	fun saveSearch(context: Context, type: HistoryType, search: UUID) {
		val newSearches = ArrayList(savedSearchItemUUIDs(context, type))
		// History [A, B, C] with search B becomes [A, C, B], so the most recent search is always
		// last; the list has no length limit.
		val index = newSearches.indexOf(search)
		if (index != -1) {
			newSearches.removeAt(index)
		}
		newSearches.add(search)
		saveToFile(context, type, newSearches)
	}

	fun savedSearchItemUUIDs(context: Context, type: HistoryType): List<UUID> {
		return try {
			context.openFileInput(type.fileName())
				.run {
					val inputStream = BufferedInputStream(this)
					val bytes = ByteArray(inputStream.available())
					inputStream.read(bytes)
					inputStream.close()
					val text = String(bytes)
					val uuidArray = JSONArray(text)

					(0 until uuidArray.length()).map {
						UUID.fromString(uuidArray.getString(it))
					}
				}
		} catch (exception: FileNotFoundException) {
			// A missing file means an empty history; other read or parse errors still propagate.
			arrayListOf()
		}
	}

	fun clearSearchHistory(context: Context, type: HistoryType) {
		context.deleteFile(type.fileName())
	}
}
