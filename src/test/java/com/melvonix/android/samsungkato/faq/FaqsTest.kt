/*
 * Drives the FAQ screens under Robolectric against the server held by StubServerRule. Setup stores
 * English as the installation language, clears the FAQ controller's kept data and loads the
 * countries. Each test then opens FaqActivity for a country code, waits for the list adapter to
 * reach the expected count, settles and reads the question text of every row. The search test also
 * types a query into the toolbar's SearchView and clicks the one remaining row. It then opens the
 * recorded detail intent and waits for its PDFView to show. Every activity is built through open,
 * so its window is attached before it resumes.
 */
package com.melvonix.android.samsungkato.faq

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import com.github.barteksc.pdfviewer.PDFView
import com.melvonix.android.framework.orchestra.installation.Installation
import com.melvonix.android.framework.volley.RequestBuilder
import com.melvonix.android.framework.widget.BaseRecyclerView
import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.StubServerRule
import com.melvonix.android.samsungkato.data.api.SamsungKatoError
import com.melvonix.android.samsungkato.data.api.SamsungKatoRestClient
import com.melvonix.android.samsungkato.data.controller.CountryDataController
import com.melvonix.android.samsungkato.data.controller.FaqDataController
import com.melvonix.android.samsungkato.data.model.Country
import com.melvonix.android.samsungkato.settle
import com.melvonix.android.samsungkato.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * FAQs of the user's country and language from the stand-in server: the list, a search by text,
 * and an answer with its PDF attachment.
 */
@RunWith(RobolectricTestRunner::class)
class FaqsTest {

    @get:Rule
    val stub = StubServerRule()

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun englishUserWithCountries() {
        // This is stored before any screen opens, because which questions are listed depends on
        // it.
        Installation.current(app).put(app, "language", "EN")
        // The list only asks the server when nothing is kept yet
        FaqDataController.resetController()
        // NETWORK_ONLY sends the load to the stub server instead of answering from cache. The
        // listener ignores the result because the check below reads the controller instead.
        CountryDataController.loadCountries(app, RequestBuilder.CachePolicy.NETWORK_ONLY, listener = object : SamsungKatoRestClient.LoadListListener<Country> {
            override fun onComplete(list: List<Country>, nextOffset: Int, totalCount: Int, fromCache: Boolean, error: SamsungKatoError?) {}
        })
        // The Thai entry appearing is taken as the sign that the country list has arrived;
        // listShowsOnlyTheUsersCountry opens for TH.
        waitUntil { CountryDataController.getCountryByIsoAlpha2("TH") != null }
    }

    @Test
    fun searchByTextFindsAnswerForUsersCountryAndLanguage() {
        // As the support menu opens it for a user in Malaysia
        val activity = open(FaqActivity.newLaunchIntent(app, null, "MY"))
        val list = activity.findViewById<BaseRecyclerView>(R.id.faqsRecyclerView)
        // The adapter fills asynchronously, so the count is awaited before settle() lets the rows
        // lay out and bind.
        waitUntil { list.adapter!!.itemCount == 2 }
        settle()
        // The Malay-only question is left out for an English user
        assertEquals(listOf("How often should I clean the filter?", "Why does the unit drip water?"), questions(list))

        // The search item lives in the toolbar's menu. It must be expanded before its SearchView
        // accepts a query.
        val searchItem = activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.actionSearch)
        searchItem.expandActionView()
        (searchItem.actionView as SearchView).setQuery("water", true)
        // Submitting "water" narrows the two questions to the one that contains it.
        waitUntil { list.adapter!!.itemCount == 1 }
        settle()
        assertEquals(listOf("Why does the unit drip water?"), questions(list))

        // The click starts the answer screen. Robolectric records that intent instead of launching
        // it, so nextStartedActivity returns it to be opened by hand.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detailIntent = shadowOf(activity).nextStartedActivity
        val detail = open(detailIntent)
        // This answer comes with a PDF, downloaded and shown in place of the text
        waitUntil { detail.findViewById<PDFView>(R.id.pdfView)?.visibility == View.VISIBLE }
        // The answer screen takes the question as its title.
        assertEquals("Why does the unit drip water?", detail.title)
    }

    @Test
    fun listShowsOnlyTheUsersCountry() {
        val activity = open(FaqActivity.newLaunchIntent(app, null, "TH"))
        val list = activity.findViewById<BaseRecyclerView>(R.id.faqsRecyclerView)
        // Any row at all shows that the load has answered. The exact count is then checked below.
        waitUntil { list.adapter!!.itemCount > 0 }
        settle()

        // For TH only the filter question is listed, while MY also gets the water question.
        assertEquals(listOf("How often should I clean the filter?"), questions(list))
    }

    /**
     * Starts the activity with its window attached first: the screens drop answers that arrive
     * while they are not visible, and the stand-in server answers before setup() would attach it.
     */
    private fun open(intent: Intent): FaqActivity =
        Robolectric.buildActivity(FaqActivity::class.java, intent).create().visible().start().postCreate(null).resume().get()

    /**
     * This reads every position through findViewHolderForAdapterPosition, so every row must be
     * bound at the same time. The one- and two-row lists here fit on screen.
     */
    private fun questions(list: BaseRecyclerView) = (0 until list.adapter!!.itemCount).map {
        list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.questionTextView).text.toString()
    }
}
