/*
 * Drives the product screens in Robolectric against the StubServerRule server, as a Thai user
 * reading English. Screens are chained by hand: a click only records the Intent its activity would
 * start, and the test builds the next activity from that Intent. The path runs from the types list
 * to the product list, and from there to the filter screen or a product's detail and the parts,
 * option code and manual screens. The filter screen is started for a result, and apply feeds that
 * result back to the product list through receiveResult. Lists fill asynchronously, so each step
 * waits on the adapter's item count and then calls settle before it reads any rows.
 */
package com.melvonix.android.samsungkato.product

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.melvonix.android.framework.orchestra.installation.Installation
import com.melvonix.android.samsungkato.ProductNavigationActivity
import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.StubServerRule
import com.melvonix.android.samsungkato.data.api.SamsungKatoRestClient
import com.melvonix.android.samsungkato.data.controller.CountryDataController
import com.melvonix.android.samsungkato.data.controller.KatoMeasurementDataController
import com.melvonix.android.samsungkato.data.controller.ProductFilterController
import com.melvonix.android.samsungkato.manual.ManualActivity
import com.melvonix.android.samsungkato.optioncodepair.OptionCodePairActivity
import com.melvonix.android.samsungkato.part.PartActivity
import com.melvonix.android.samsungkato.producttype.ProductTypeActivity
import com.melvonix.android.samsungkato.visuallanding.FragmentToNavigate
import com.melvonix.android.samsungkato.visuallanding.VisualLandingMenuFragment
import com.melvonix.android.samsungkato.load
import com.melvonix.android.samsungkato.settle
import com.melvonix.android.samsungkato.texts
import com.melvonix.android.samsungkato.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration

/**
 * The products tab and what is reached from a product: types of the user's country, the products
 * of a type (search, capacity filter, sort), a product's detail and the parts, option codes and
 * manuals it opens.
 */
@RunWith(RobolectricTestRunner::class)
class ProductCatalogueTest {

    @get:Rule
    val stub = StubServerRule()

    private val app get() = RuntimeEnvironment.getApplication()

    /** A Thai user; countries and KATO measurements are loaded first, as LaunchActivity does. */
    @Before
    fun thaiUser() {
        // The filter is shared state that a list resets when it is destroyed, as no test's list is.
        ProductFilterController.resetController()
        // Language and country are stored on the installation before any screen is built.
        Installation.current(app).put(app, "language", "EN")
        Installation.current(app).put(app, "country", "TH")
        // Countries and KATO measurements are loaded here, before any test opens a screen that
        // needs them.
        load<Any> { CountryDataController.loadCountries(app, listener = it) }
        load<Any> { KatoMeasurementDataController.loadKatoMeasurements(app, listener = it) }
    }

    @Test
    fun productsTabListsTheTypesOfTheCountryAndATypeListsItsProducts() {
        // The extra makes the home screen open on its products tab.
        val home = Robolectric.buildActivity(ProductNavigationActivity::class.java,
            Intent(app, ProductNavigationActivity::class.java)
                .putExtra(VisualLandingMenuFragment.EXTRA_FRAGMENT_TO_NAVIGATE, FragmentToNavigate.PRODUCT)).setup().get()
        val types = home.findViewById<RecyclerView>(R.id.productTypesRecyclerView)
        waitUntil { types.adapter!!.itemCount > 0 }
        settle()

        // Floor standing units are sold in Malaysia only.
        assertEquals(1, types.adapter!!.itemCount)
        // texts gathers the texts shown in the row; a type row shows only its name.
        assertEquals(listOf("Single split"), texts(row(types, 0)))

        // The click starts no real activity; nextStartedActivity reads back its Intent, and the
        // product list is built from it.
        row(types, 0).performClick()
        val products = openProductList(shadowOf(home).nextStartedActivity)

        // The unpublished AC24-IN is not offered.
        assertEquals(listOf("AC09-IN", "AC09-OUT", "AC12-IN"), codes(products))
        // The header's count agrees with the three codes listed just above.
        assertEquals("Showing 3 models", products.findViewById<TextView>(R.id.productActionTextView).text.toString())
    }

    @Test
    fun searchCapacityFilterAndSortChangeTheProductList() {
        val products = openProductList(typeIntent())
        val list = products.findViewById<RecyclerView>(R.id.productsRecyclerView)

        val searchItem = products.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.actionSearch)
        searchItem.expandActionView()
        (searchItem.actionView as SearchView).setQuery("AC12", false)
        // idleFor moves the main looper's clock two seconds ahead and runs anything posted with a
        // delay up to then, so the typed query takes effect without being submitted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        waitUntil { list.adapter!!.itemCount == 1 }
        settle()
        assertEquals(listOf("AC12-IN"), codes(products))
        // The search is closed before the filter is used; the later three-product result shows
        // that the query no longer narrows the list.
        searchItem.collapseActionView()
        settle()

        // 10000 to 20000 BTU/hr keeps only AC12-IN of the three products.
        filter(products, min = "10000", max = "20000")
        waitUntil { list.adapter!!.itemCount == 1 }
        assertEquals(listOf("AC12-IN"), codes(products))

        // Model Z to A is the last sort choice.
        filter(products, min = "5000", max = "20000", sortChoice = 3)
        // Lowering the minimum to 5000 lets all three back in, now ordered by the chosen sort.
        waitUntil { list.adapter!!.itemCount == 3 }
        settle()
        assertEquals(listOf("AC12-IN", "AC09-OUT", "AC09-IN"), codes(products))
    }

    @Test
    fun filterRefusesAMinimumAboveTheMaximum() {
        val products = openProductList(typeIntent())
        // clickMenuItem runs the menu action; the filter screen it asks for is built from the
        // recorded intent-for-result.
        shadowOf(products).clickMenuItem(R.id.actionFilter)
        val filter = Robolectric.buildActivity(ProductListFilterActivity::class.java,
            shadowOf(products).nextStartedActivityForResult.intent).setup().get()

        capacityInput(filter, R.id.maxCapacityCell).setText("9000")
        // With 9000 already set as the maximum, a minimum of 12000 is above it, so the feedback
        // shows under the min cell and the apply button is disabled.
        capacityInput(filter, R.id.minCapacityCell).setText("12000")

        val feedback = filter.findViewById<View>(R.id.minCapacityCell).findViewById<TextView>(R.id.inputTextFeedbackTextView)
        assertEquals(View.VISIBLE, feedback.visibility)
        assertFalse(filter.findViewById<Button>(R.id.applyFilterButton).isEnabled)
    }

    @Test
    fun capacityTypedInBtuIsShownInTheUnitSwitchedTo() {
        val (_, filter) = openFilter(openProductList(typeIntent()))
        capacityInput(filter, R.id.minCapacityCell).setText("9000")
        // The unit picker is expected to list its units in this order; indexOf turns a unit's name
        // into the position that choose checks.
        filter.findViewById<View>(R.id.capacityUnitsLayout).performClick()
        choose(listOf("BTU/hr", "W", "kW", "HP", "RT").indexOf("W"))

        // 9000 BTU/hr x 0.29307107 W per BTU/hr.
        assertEquals("2637.63963", capacityInput(filter, R.id.minCapacityCell).text.toString())
    }

    @Test
    fun filterInAnotherUnitKeepsItsValuesWhenReopenedAndResetGoesBackToBtu() {
        val products = openProductList(typeIntent())
        val list = products.findViewById<RecyclerView>(R.id.productsRecyclerView)
        // Declared with var so that the same names can point at each new filter screen when it is
        // reopened.
        var (request, filter) = openFilter(products)
        filter.findViewById<View>(R.id.capacityUnitsLayout).performClick()
        // In kW, 3.0 to 6.0 is about 10236 to 20473 BTU/hr at 0.29307107 W per BTU/hr, and the
        // list then holds AC12-IN only.
        choose(listOf("BTU/hr", "W", "kW", "HP", "RT").indexOf("kW"))
        capacityInput(filter, R.id.minCapacityCell).setText("3.0")
        capacityInput(filter, R.id.maxCapacityCell).setText("6.0")
        apply(products, request, filter)
        waitUntil { list.adapter!!.itemCount == 1 }
        assertEquals(listOf("AC12-IN"), codes(products))

        // Reopened, it shows the values in kW, and applying them unchanged keeps the list.
        openFilter(products).let { request = it.first; filter = it.second }
        // The reopened screen is a new activity built from the list's new request; the kW values
        // it shows come from the filter state the list keeps between openings.
        assertEquals("3.0", capacityInput(filter, R.id.minCapacityCell).text.toString())
        apply(products, request, filter)
        waitUntil { list.adapter!!.itemCount == 1 }
        assertEquals(listOf("AC12-IN"), codes(products))

        // Reset goes back to BTU/hr with empty fields, and applying it lists every product.
        openFilter(products).let { request = it.first; filter = it.second }
        // Reset is a menu action of the filter screen, run the same way as the list's filter
        // action.
        shadowOf(filter).clickMenuItem(R.id.actionReset)
        apply(products, request, filter)
        waitUntil { list.adapter!!.itemCount == 3 }
        settle()
        // With no filter applied, the list falls back to the order seen in the first test.
        assertEquals(listOf("AC09-IN", "AC09-OUT", "AC12-IN"), codes(products))
    }

    @Test
    fun detailShowsSpecsAndImagesAndOpensPartsOptionCodesAndManuals() {
        val detail = openDetail("AC12-IN")

        // These values are the ones the server's record for AC12-IN holds.
        assertEquals("AC12-IN-P", detail.findViewById<TextView>(R.id.phantomCodeTextView).text.toString())
        assertEquals("12000", detail.findViewById<TextView>(R.id.coolingCapacityTextView).text.toString())
        assertEquals("R32", detail.findViewById<TextView>(R.id.refrigerantTypeTextView).text.toString())
        assertEquals(2, detail.findViewById<ViewPager>(R.id.carouselViewPager).adapter!!.count)

        // The details button makes the hidden block of the detail screen visible.
        detail.findViewById<Button>(R.id.detailsButton).performClick()
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.hideableContentLayout).visibility)

        // AC12-IN has an exploded view among its manuals, so its parts can be opened.
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.showPartsButton).visibility)
        // Each button must start the activity paired with it. nextStartedActivity takes the
        // earliest unread started intent, and mapOf keeps insertion order, so the buttons are
        // clicked and checked one at a time.
        mapOf(R.id.showPartsButton to PartActivity::class.java,
            R.id.showOptionCodeButton to OptionCodePairActivity::class.java,
            R.id.showProductManualsButton to ManualActivity::class.java).forEach { (button, opened) ->
            detail.findViewById<Button>(button).performClick()
            assertEquals(opened.name, shadowOf(detail).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun partsOfAProductCanBeSearched() {
        val detail = openDetail("AC12-IN")
        detail.findViewById<Button>(R.id.showPartsButton).performClick()
        // The parts screen is built from the intent that the parts button recorded.
        val partsScreen = held { Robolectric.buildActivity(PartActivity::class.java, shadowOf(detail).nextStartedActivity).setup() }
        val parts = partsScreen.get()
        settle()
        val list = parts.findViewById<RecyclerView>(R.id.partsRecyclerView)
        // The exploded view shows once it is downloaded.
        val viewers = parts.findViewById<ViewGroup>(R.id.pdfViewerViewGroup)
        // settle is called on each poll, so work posted to the main looper keeps running while the
        // wait lasts.
        waitUntil { settle(); viewers.childCount == 1 }

        // The exploded view fills the screen; searching shows the list over it.
        val searchItem = parts.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.actionSearch)
        // This time the query is submitted (second argument true), and the wait is on the list
        // shrinking to the one matching part.
        searchItem.expandActionView()
        (searchItem.actionView as SearchView).setQuery("00003", true)
        waitUntil { list.adapter!!.itemCount == 1 }
        settle()
        assertEquals(View.VISIBLE, parts.findViewById<View>(R.id.swipeRefreshLayout).visibility)
        assertTrue("Fan motor" in texts(row(list, 0)))

        // Shown again (the screen recreated, as on turning the device), it keeps one viewer.
        val again = held { partsScreen.recreate() }.get()
        val viewersAgain = again.findViewById<ViewGroup>(R.id.pdfViewerViewGroup)
        waitUntil { settle(); viewersAgain.childCount > 0 }
        // Settling for one more second lets a late second viewer be added before the count is
        // checked; waiting only for childCount above 0 would pass before such a duplicate showed.
        val end = System.currentTimeMillis() + 1000
        while (System.currentTimeMillis() < end) settle()
        assertEquals(1, viewersAgain.childCount)
    }

    @Test
    fun partsScreenOpenedWithoutAProductListsThePartsOfAll() {
        // newLaunchIntent(app) carries no product, so the screen has no single product to limit
        // its parts.
        val parts = held { Robolectric.buildActivity(PartActivity::class.java, PartActivity.newLaunchIntent(app)).setup() }.get()
        val list = parts.findViewById<RecyclerView>(R.id.partsRecyclerView)
        // The expected count is read from the server's own parts records, so it follows the
        // server's data.
        waitUntil { settle(); list.adapter!!.itemCount == stub.server.records("parts").size }
    }

    @Test
    fun optionCodesAreListedAndProgrammedStepByStep() {
        val detail = openDetail("AC12-IN")
        detail.findViewById<Button>(R.id.showOptionCodeButton).performClick()
        val codes = Robolectric.buildActivity(OptionCodePairActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        settle()
        val pairs = codes.findViewById<RecyclerView>(R.id.optionCodeListRecyclerView)
        // AC12-IN has fifteen option code pairs in its list.
        assertEquals(15, pairs.adapter!!.itemCount)
        assertEquals(listOf("Auto on", "0", "A"), texts(row(pairs, 0)))

        codes.findViewById<Button>(R.id.showStepsButton).performClick()
        // The steps screen is the same activity class, started again from the codes screen with
        // the intent its button recorded.
        val steps = Robolectric.buildActivity(OptionCodePairActivity::class.java, shadowOf(codes).nextStartedActivity).setup().get()
        settle()
        val page = steps.findViewById<TextView>(R.id.optionCodePageTextView)
        // Four setup pages, fifteen codes and the finishing power press.
        assertEquals("Step 1 of 20", page.text.toString())
        // Four presses go past the four setup pages to step 5, the first page that shows the code
        // list.
        repeat(4) { steps.findViewById<Button>(R.id.nextButton).performClick(); settle() }
        assertEquals("Step 5 of 20", page.text.toString())
        assertEquals(View.VISIBLE, steps.findViewById<View>(R.id.optionCodeListRecyclerView).visibility)

        // Index 19 is the last of the twenty pages, so next pressed there ends the screen with
        // RESULT_OK.
        steps.findViewById<ViewPager>(R.id.optionCodePairsViewPager).currentItem = 19
        settle()
        steps.findViewById<Button>(R.id.nextButton).performClick()
        assertTrue(steps.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(steps).resultCode)
    }

    @Test
    fun coolingResultListsTypesWhoseProductsReachIt() {
        // With resultInBtu 10000.0, only types and products reaching 10000 BTU/hr are offered; of
        // the three single split products, only AC12-IN, at 12000, does.
        val types = Robolectric.buildActivity(ProductTypeActivity::class.java,
            ProductTypeActivity.newLaunchIntent(app, resultInBtu = 10000.0)).setup().get()
        val list = types.findViewById<RecyclerView>(R.id.productTypesRecyclerView)
        waitUntil { list.adapter!!.itemCount > 0 }
        settle()

        row(list, 0).performClick()
        val products = openProductList(shadowOf(types).nextStartedActivity)
        assertEquals(listOf("AC12-IN"), codes(products))
    }

    //region Helpers

    /** Holds the app's requests while [open] runs, so that their answers come once the screen is shown. */
    private fun <T> held(open: () -> T): T {
        val requests = SamsungKatoRestClient.shared(app).requestQueue
        // stop pauses dispatching on the shared queue; also restarts it once open has returned and
        // hands back open's result unchanged.
        requests.stop()
        return open().also { requests.start() }
    }

    /** The product list of the single split type, as a click on that type in the products tab opens it. */
    private fun typeIntent(): Intent {
        // Row 0 is the single split type, the only type the Thai user is offered.
        val types = Robolectric.buildActivity(ProductTypeActivity::class.java, ProductTypeActivity.newLaunchIntent(app)).setup().get()
        val list = types.findViewById<RecyclerView>(R.id.productTypesRecyclerView)
        waitUntil { list.adapter!!.itemCount > 0 }
        settle()
        row(list, 0).performClick()
        return shadowOf(types).nextStartedActivity
    }

    private fun openProductList(intent: Intent): ProductActivity {
        val products = Robolectric.buildActivity(ProductActivity::class.java, intent).setup().get()
        val list = products.findViewById<RecyclerView>(R.id.productsRecyclerView)
        waitUntil { list.adapter!!.itemCount > 0 }
        settle()
        return products
    }

    private fun openDetail(code: String): ProductActivity {
        val products = openProductList(typeIntent())
        val list = products.findViewById<RecyclerView>(R.id.productsRecyclerView)
        // The product's row is found by its code; a code that is not listed gives -1, and row then
        // fails.
        row(list, codes(products).indexOf(code)).performClick()
        val detail = Robolectric.buildActivity(ProductActivity::class.java, shadowOf(products).nextStartedActivity).setup().get()
        settle()
        return detail
    }

    /** Opens the filter screen from the list's menu, fills it in and returns its result to the list. */
    private fun filter(products: ProductActivity, min: String, max: String, sortChoice: Int? = null) {
        val (request, filter) = openFilter(products)
        capacityInput(filter, R.id.minCapacityCell).setText(min)
        capacityInput(filter, R.id.maxCapacityCell).setText(max)
        // Without a sortChoice, the sort field keeps whatever it already holds.
        sortChoice?.let {
            filter.findViewById<View>(R.id.sortByLayout).performClick()
            choose(it)
        }
        apply(products, request, filter)
    }

    private fun openFilter(products: ProductActivity): Pair<ShadowActivity.IntentForResult, ProductListFilterActivity> {
        shadowOf(products).clickMenuItem(R.id.actionFilter)
        // The request is kept so that apply can answer it with the filter's result.
        val request = shadowOf(products).nextStartedActivityForResult
        val filter = Robolectric.buildActivity(ProductListFilterActivity::class.java, request.intent).setup().get()
        settle()
        return request to filter
    }

    /** Picks the [choice]th item of the filter screen's open choice dialog. */
    private fun choose(choice: Int) {
        // The dialog most recently shown is taken to be the one just opened by a click on the
        // units or sort field.
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // Checking the item and then pressing the positive button acts as a single choice
        // confirmed with OK.
        dialog.listView.setItemChecked(choice, true)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
    }

    private fun apply(products: ProductActivity, request: ShadowActivity.IntentForResult, filter: ProductListFilterActivity) {
        filter.findViewById<Button>(R.id.applyFilterButton).performClick()
        // The filter screen must have set RESULT_OK before its result intent is fed back.
        assertEquals(Activity.RESULT_OK, shadowOf(filter).resultCode)
        // receiveResult hands the filter's result intent to the list as an activity result,
        // matched to the original request intent.
        shadowOf(products).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(filter).resultIntent)
        settle()
    }

    /**
     * Both capacity cells contain an EditText with the same id, so the lookup starts from the cell
     * to tell them apart.
     */
    private fun capacityInput(filter: Activity, cell: Int) =
        filter.findViewById<View>(cell).findViewById<EditText>(R.id.inputTextValueEditText)

    private fun row(list: RecyclerView, position: Int): View {
        // Scrolling first makes the RecyclerView bind that row, so a view holder exists even off
        // screen; the !! fails for a position the adapter lacks.
        list.scrollToPosition(position)
        settle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun codes(products: Activity): List<String> {
        val list = products.findViewById<RecyclerView>(R.id.productsRecyclerView)
        // Reads every row's code in adapter order, scrolling to each row in turn.
        return (0 until list.adapter!!.itemCount).map { row(list, it).findViewById<TextView>(R.id.codeTextView).text.toString() }
    }


    //endregion
}
