/*
 * Keeps an in-memory list of Feedback entries that can be looked up by uuid or searched by app
 * version, and posts new feedback to the "data/feedbacks" endpoint. Creating feedback only
 * forwards the server's error result to the caller. The created item is not added to the local
 * list.
 */
package com.melvonix.android.samsungkato.data.controller

import android.content.Context
import com.melvonix.android.samsungkato.data.api.SamsungKatoError
import com.melvonix.android.samsungkato.data.api.SamsungKatoRestClient
import com.melvonix.android.samsungkato.data.model.Feedback
import java.util.UUID

object FeedbackDataController {

    private var feedbacks = ArrayList<Feedback>()

    fun getFeedbackByUuid(uuid: UUID): Feedback? {
        return feedbacks.firstOrNull { it.uuid == uuid }
    }

    fun getFeedbacks(
        searchText: String? = null,
    ): List<Feedback> {
        // The declared type exposes the list read-only. filter builds a new list, so the cache
        // itself is never changed here.
        var resultSet: List<Feedback> = feedbacks

        searchText?.let {
            // Matching is a case-insensitive substring test on the app version's text form.
            resultSet = resultSet.filter { it.app_version.toString().contains(searchText, ignoreCase = true) }
        }

        return resultSet
    }

    fun createFeedback(
        context: Context,
        feedback: Feedback,
        listener: SamsungKatoRestClient.SimpleRequestListener
    ) {
        SamsungKatoRestClient.shared(context).createResource(
            endpoint = "data/feedbacks",
            body = feedback.toJson(),
            listener = object : SamsungKatoRestClient.SimpleRequestListener {
                override fun onComplete(error: SamsungKatoError?) {
                    listener.onComplete(error)
                }
            }
        )
    }

    fun resetController() {
        // Empties the existing list in place rather than replacing it.
        feedbacks.clear()
    }
}
