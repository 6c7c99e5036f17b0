/*
 * Checks the guide-step screen under Robolectric against the stub server. The product is loaded
 * first, which brings its guide into GuideDataController. GuideStepActivity is then opened with
 * both the guide and the product UUID, and its ViewPager is read. The test checks both page
 * bodies, the model shown, the page counter, and which navigation buttons are visible on the first
 * and last page, clicking next once in between. open builds the activity with its window attached
 * before start and resume.
 */
package com.melvonix.android.samsungkato.guidestep

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.melvonix.android.framework.orchestra.installation.Installation
import com.melvonix.android.framework.volley.RequestBuilder
import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.StubServerRule
import com.melvonix.android.samsungkato.data.api.SamsungKatoError
import com.melvonix.android.samsungkato.data.api.SamsungKatoRestClient
import com.melvonix.android.samsungkato.data.controller.GuideDataController
import com.melvonix.android.samsungkato.data.controller.ProductDataController
import com.melvonix.android.samsungkato.data.model.Product
import com.melvonix.android.samsungkato.settle
import com.melvonix.android.samsungkato.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.UUID

/**
 * A product's disassembly guide pages through its steps in order, from the stand-in server's
 * guide_steps.
 */
@RunWith(RobolectricTestRunner::class)
class GuideStepsTest {

    @get:Rule
    val stub = StubServerRule()

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun guidePagesThroughItsStepsInOrder() {
        // The expected body texts are in English, so the language is stored before anything loads.
        Installation.current(app).put(app, "language", "EN")
        // AC09-IN, whose guide is "Indoor unit disassembly" (two steps)
        val productUuid = UUID.fromString("7d000000-0000-4000-8000-000000000001")
        val guideUuid = UUID.fromString("91000000-0000-4000-8000-000000000001")
        // Loading this one product by UUID is what brings its guide into GuideDataController.
        // NETWORK_ONLY makes it ask the server, and the listener's result is not needed.
        ProductDataController.loadProducts(app, RequestBuilder.CachePolicy.NETWORK_ONLY, uuid = productUuid,
            listener = object : SamsungKatoRestClient.LoadListListener<Product> {
                override fun onComplete(list: List<Product>, nextOffset: Int, totalCount: Int, fromCache: Boolean, error: SamsungKatoError?) {}
            })
        // The screen is opened only after the guide is kept, because it is looked up by guideUuid.
        waitUntil { GuideDataController.getGuideByUuid(guideUuid) != null }

        // As the product detail's "disassembly guide" button opens it
        val activity = open(GuideStepActivity::class.java, GuideStepActivity.newLaunchIntent(app, guideUuid = guideUuid, productUuid = productUuid))
        val pager = activity.findViewById<ViewPager>(R.id.guideStepsViewPager)
        // One page per step, so the two-step guide gives a count of 2. The adapter fills
        // asynchronously, so the count is awaited.
        waitUntil { pager.adapter!!.count == 2 }
        settle()

        // The model shown is the product's code, found through productUuid rather than through the
        // guide.
        assertEquals("AC09-IN", activity.findViewById<TextView>(R.id.modelTextView).text.toString())
        // ViewPager keeps the current page and its neighbours as children in no fixed order.
        // Sorting them by left edge gives step 1, then step 2. With only two pages, both are laid
        // out.
        assertEquals(listOf("Switch off the power and open the front panel.", "Remove the two screws holding the cover."),
            (0 until pager.childCount).map { pager.getChildAt(it) }.sortedBy { it.left }
                .map { it.findViewById<TextView>(R.id.bodyTextView).text.toString() })
        // The counter is 1-based: currentItem 0 of a count of 2 reads "Step 1 of 2".
        assertEquals("Step 1 of 2", activity.findViewById<TextView>(R.id.guideStepsPageTextView).text.toString())
        // The first page has no previous step. The button is INVISIBLE rather than GONE, so it
        // still takes its space.
        assertEquals(View.INVISIBLE, activity.findViewById<Button>(R.id.previousButton).visibility)

        // Next moves the pager forward by exactly one page, to index 1.
        activity.findViewById<Button>(R.id.nextButton).performClick()
        settle()

        assertEquals(1, pager.currentItem)
        assertEquals("Step 2 of 2", activity.findViewById<TextView>(R.id.guideStepsPageTextView).text.toString())
        // On the last page the roles swap: previous shows and next is hidden, since there is no
        // step 3.
        assertEquals(View.VISIBLE, activity.findViewById<Button>(R.id.previousButton).visibility)
        assertEquals(View.INVISIBLE, activity.findViewById<Button>(R.id.nextButton).visibility)
    }

    /**
     * Starts the activity with its window attached first: the screens drop answers that arrive
     * while they are not visible, and the stand-in server answers before setup() would attach it.
     */
    private fun <T : Activity> open(activityClass: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(activityClass, intent).create().visible().start().postCreate(null).resume().get()
}
