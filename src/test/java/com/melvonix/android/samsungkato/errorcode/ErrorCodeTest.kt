/*
 * Drives the error code activities in Robolectric against the stub server, with English and
 * Malaysia set before each test. numberSearch and ledScreen open ErrorCodeTypeActivity for a
 * lookup type and wait until the controller holds at least three codes. They then search, or hand
 * back the LED fragment's view, whose buttons the LED tests click before reading its results list.
 * Cell texts are gathered from every bound row, so a check passes if any row shows the code.
 */
package com.melvonix.android.samsungkato.errorcode

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.melvonix.android.framework.orchestra.installation.Installation
import com.melvonix.android.framework.widget.BaseRecyclerView
import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.StubServerRule
import com.melvonix.android.samsungkato.common.ImagePreviewActivity
import com.melvonix.android.samsungkato.data.controller.ErrorCodeDataController
import com.melvonix.android.samsungkato.settle
import com.melvonix.android.samsungkato.texts
import com.melvonix.android.samsungkato.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.UUID

/**
 * Error code lookup: by number (list, detail, full-screen image) and by the LED pattern of an indoor or outdoor
 * unit, against the stand-in server's error_codes.
 */
@RunWith(RobolectricTestRunner::class)
class ErrorCodeTest {

    @get:Rule
    val stub = StubServerRule()

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun englishUser() {
        Installation.current(app).put(app, "language", "EN")
        Installation.current(app).put(app, "country", "MY")
    }

    @Test
    fun numberSearchFindsCodeAndShowsItsDetail() {
        val (activity, recyclerView) = numberSearch("101")

        // Cells show the code spaced, E 101, while the detail below shows E101.
        assertTrue("E 101" in cellTexts(recyclerView))
        recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Clicking the first and only row queues the detail intent on the search activity.
        val detailIntent = shadowOf(activity).nextStartedActivity
        assertEquals(ErrorCodeActivity::class.java.name, detailIntent.component!!.className)

        val detail = Robolectric.buildActivity(ErrorCodeActivity::class.java, detailIntent).setup().get()
        settle()
        // Texts of the whole content container, so each check fails only if no view there holds
        // the string.
        val texts = texts(detail.findViewById(R.id.contentContainer))
        assertTrue(texts.toString(), "E101" in texts)
        assertTrue(texts.toString(), "Indoor and outdoor units are not communicating." in texts)

        // Its image opens full screen.
        detail.findViewById<View>(R.id.imageViewGroup).performClick()
        val previewIntent = shadowOf(detail).nextStartedActivity
        assertEquals(ImagePreviewActivity::class.java.name, previewIntent.component!!.className)
        val preview = Robolectric.buildActivity(ImagePreviewActivity::class.java, previewIntent).setup().get()
        settle()
        // The expected title is read from the same string resource, so the check holds in any
        // language.
        assertEquals(preview.getString(R.string.title_error_code_image), preview.findViewById<Toolbar>(R.id.toolbar).title.toString())
        // The image arrives on Glide's worker thread and is shown, ready to zoom.
        waitUntil { preview.findViewById<SubsamplingScaleImageView>(R.id.detailsImageView).hasImage() }
    }

    @Test
    fun letterPrefixedNumberSearchFindsCode() {
        // Binding the cell highlights the whole code in its spaced title.
        val (_, recyclerView) = numberSearch("E101")

        assertTrue("E 101" in cellTexts(recyclerView))
    }

    @Test
    fun detailOfAnUnknownCodeOpens() {
        // As a deep link to an error code the server doesn't know opens it.
        val detail = Robolectric.buildActivity(ErrorCodeActivity::class.java,
            ErrorCodeActivity.newLaunchIntent(app, UUID.randomUUID())).setup().get()
        settle()

        // A random UUID matches no code, yet the screen still builds and shows its detail title.
        assertEquals(detail.getString(R.string.title_error_code_detail), detail.findViewById<Toolbar>(R.id.toolbar).title.toString())
    }

    @Test
    fun indoorLedPatternFindsItsCode() {
        val fragmentView = ledScreen(ErrorCodeType.INDOOR_LED)

        // E101 is POWER blinking, TIMER off, SP on ("301").
        fragmentView.findViewById<View>(R.id.firstLedBlinkingButton).performClick()
        // TIMER, the second LED, is left untouched and counts as off for the lookup.
        fragmentView.findViewById<View>(R.id.thirdLedOnButton).performClick()
        settle()

        assertEquals(View.VISIBLE, fragmentView.findViewById<RelativeLayout>(R.id.errorCodeResultsLayout).visibility)
        // Exactly one code matches the pattern.
        assertEquals(1, ledResults(fragmentView).adapter!!.itemCount)
        assertTrue("E 101" in cellTexts(ledResults(fragmentView)))
    }

    @Test
    fun outdoorLedPatternFindsItsCode() {
        val fragmentView = ledScreen(ErrorCodeType.OUTDOOR_LED)

        // E202 is YELLOW on, GREEN blinking, RED off ("130").
        fragmentView.findViewById<View>(R.id.firstLedOnButton).performClick()
        // RED, the third LED, is left untouched and counts as off.
        fragmentView.findViewById<View>(R.id.secondLedBlinkingButton).performClick()
        settle()

        assertEquals(View.VISIBLE, fragmentView.findViewById<RelativeLayout>(R.id.errorCodeResultsLayout).visibility)
        assertEquals(1, ledResults(fragmentView).adapter!!.itemCount)
        assertTrue("E 202" in cellTexts(ledResults(fragmentView)))
    }

    @Test
    fun unknownLedPatternShowsEmptyState() {
        val fragmentView = ledScreen(ErrorCodeType.INDOOR_LED)

        // Only the second LED blinking, the others untouched, matches no code.
        fragmentView.findViewById<View>(R.id.secondLedBlinkingButton).performClick()
        settle()

        // With no match the results layout is hidden entirely, not shown empty.
        assertEquals(View.GONE, fragmentView.findViewById<RelativeLayout>(R.id.errorCodeResultsLayout).visibility)
        assertEquals(0, ledResults(fragmentView).adapter!!.itemCount)
    }

    //region Helpers

    /** Opens the number search, searches [query] and waits until the list shows one code. */
    private fun numberSearch(query: String): Pair<ErrorCodeTypeActivity, BaseRecyclerView> {
        val activity = Robolectric.buildActivity(ErrorCodeTypeActivity::class.java,
            ErrorCodeTypeActivity.newLaunchIntent(app, ErrorCodeType.ERROR_CODE_NUMBER)).setup().get()
        val recyclerView = activity.findViewById<BaseRecyclerView>(R.id.errorCodesRecyclerView)
        // The codes load when the screen opens; at least three must be stored before searching.
        waitUntil { ErrorCodeDataController.getErrorCodes().size >= 3 }
        settle()

        val searchItem = activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.actionSearch)
        searchItem.expandActionView()
        (searchItem.actionView as SearchView).setQuery(query, true)
        // The query is submitted; the wait needs exactly one row, so a query matching several
        // codes or none times out.
        waitUntil { recyclerView.adapter!!.itemCount == 1 }
        settle()
        return activity to recyclerView
    }

    /** Opens the LED screen of [type] and waits until the error codes are loaded. */
    private fun ledScreen(type: ErrorCodeType): View {
        val activity = Robolectric.buildActivity(ErrorCodeTypeActivity::class.java,
            ErrorCodeTypeActivity.newLaunchIntent(app, type)).setup().get()
        waitUntil { ErrorCodeDataController.getErrorCodes().size >= 3 }
        settle()
        // The fragment is found by its class's simple name as tag; requireView throws if its view
        // is not yet created, hence the settle before.
        return activity.supportFragmentManager.findFragmentByTag(LedStatusErrorCodeFragment::class.java.simpleName)!!.requireView()
    }

    private fun ledResults(fragmentView: View) = fragmentView.findViewById<BaseRecyclerView>(R.id.errorCodesRecyclerView)

    /** The texts of every cell the list shows. */
    private fun cellTexts(recyclerView: BaseRecyclerView) =
        (0 until recyclerView.adapter!!.itemCount).flatMap { texts(recyclerView.findViewHolderForAdapterPosition(it)!!.itemView) }


    //endregion
}
