/*
 * Drives the home screen's calculate tab in Robolectric against the stub server. Before each test
 * the language and country are set and the countries and KATO measurements are loaded. Helpers
 * build the tab, fill the room form, step through its pages and open the result activity from the
 * intent the home queued. Each click or page change is followed by settle, so the looper has run
 * the UI work before views are read. The capacity tests share one room, so changing its inputs
 * shifts every expected figure.
 */
package com.melvonix.android.samsungkato.btucalculation

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.melvonix.android.framework.orchestra.installation.Installation
import com.melvonix.android.framework.widget.BaseRecyclerView
import com.melvonix.android.samsungkato.ProductNavigationActivity
import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.StubServerRule
import com.melvonix.android.samsungkato.data.api.SamsungKatoError
import com.melvonix.android.samsungkato.data.api.SamsungKatoRestClient
import com.melvonix.android.samsungkato.data.controller.CountryDataController
import com.melvonix.android.samsungkato.data.controller.KatoMeasurementDataController
import com.melvonix.android.samsungkato.data.model.Country
import com.melvonix.android.samsungkato.data.model.KatoMeasurement
import com.melvonix.android.samsungkato.producttype.ProductTypeActivity
import com.melvonix.android.samsungkato.visuallanding.FragmentToNavigate
import com.melvonix.android.samsungkato.visuallanding.VisualLandingMenuFragment
import com.melvonix.android.samsungkato.settle
import com.melvonix.android.samsungkato.texts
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
import org.robolectric.shadows.ShadowDialog

/**
 * The calculate tab of the home screen: the cooling capacity form (room, walls, materials) gives
 * the required capacity and refuses a blank or out-of-range room size; the unit converter turns
 * one unit into every unit of its dimension.
 */
@RunWith(RobolectricTestRunner::class)
class CalculatorTest {

    @get:Rule
    val stub = StubServerRule()

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun malaysianUserWithUnitsLoaded() {
        Installation.current(app).put(app, "language", "EN")
        // With country MY the form later shows Central region at 33.0 °C, the outside temperature
        // every capacity figure below starts from.
        Installation.current(app).put(app, "country", "MY")
        // LaunchActivity loads the countries and the KATO measurements before the home opens.
        CountryDataController.loadCountries(app, listener = object : SamsungKatoRestClient.LoadListListener<Country> {
            // The listeners are empty: completion is detected through the controllers' stored data
            // in the wait below, not through these callbacks.
            override fun onComplete(list: List<Country>, nextOffset: Int, totalCount: Int, fromCache: Boolean, error: SamsungKatoError?) {}
        })
        KatoMeasurementDataController.loadKatoMeasurements(app, listener = object : SamsungKatoRestClient.LoadListListener<KatoMeasurement> {
            override fun onComplete(list: List<KatoMeasurement>, nextOffset: Int, totalCount: Int, fromCache: Boolean, error: SamsungKatoError?) {}
        })
        // Waits on the data itself; fewer than 10 measurements from the server would time this out
        // after 10 s.
        waitUntil { CountryDataController.getCountryByIsoAlpha2("MY") != null && KatoMeasurementDataController.getKatoMeasurements().size >= 10 }
    }

    @Test
    fun roomGivesRequiredCapacityAndMatchingProducts() {
        val home = roomOnLastPage()
        assertEquals("Central region (33.0°C)", home.findViewById<TextView>(R.id.regionTemperatureTextView).text.toString())

        val result = result(home)
        // By hand, outside 33 °C - inside 20 °C = 13 K; concrete walls 1.9236 x 13 x (2 x 12 + 2 x 9 m²)
        // = 1050.29 W; single clear windows 5.3941 x 13 x 30 % of 42 m² = 883.55 W; 51 mm concrete
        // ceiling 3.69497 x 13 x 12 m² = 576.42 W; kitchen 4135 W: 6645.25 W, rounded 6645 W,
        // / 0.29307107 W per BTU/hr = 22674 BTU/hr = 6.65 kW.
        assertEquals("22674 BTU/hr", result.findViewById<TextView>(R.id.resultTextView).text.toString())
        // 1 RT is 12000 BTU/hr, so 22674 / 12000 = 1.89 RT; the kW figure is the rounded 6645 W
        // over 1000, 6.65.
        assertEquals("1.89 RT • 2.52 HP • 6.65kW", result.findViewById<TextView>(R.id.convertedValuesTextView).text.toString())

        click(result, R.id.searchModelsButton)
        // nextStartedActivity takes the intent off the shadow's queue, so the share call below
        // reads the chooser and not this intent.
        val productTypes = shadowOf(result).nextStartedActivity
        assertEquals(ProductTypeActivity::class.java.name, productTypes.component!!.className)

        // Sharing hands a screenshot of the result to the chooser through the app's file provider.
        result.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.actionShare, 0)
        // The chooser wraps the share intent in EXTRA_INTENT; the stream URI is read from that
        // inner intent.
        val shared = shadowOf(result).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("content://com.samsung.kato.fileprovider/images/screenshot.png", shared.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM).toString())
    }

    @Test
    fun topFloorStaysOnWhenACeilingMaterialIsPicked() {
        val home = roomOnLastPage()
        // Set before the ceiling is picked; the result's Yes shows the switch survived the round
        // trip through the picker.
        home.findViewById<SwitchCompat>(R.id.topFloorSwitch).isChecked = true

        // The user picks the 203 mm concrete ceiling, the last of the list.
        home.findViewById<View>(R.id.ceilingMaterialsLayout).performClick()
        val request = shadowOf(home).nextStartedActivityForResult
        // The picker is a BtuCalculationActivity started with the home's request intent, built by
        // hand since the test drives every activity itself.
        val picker = Robolectric.buildActivity(BtuCalculationActivity::class.java, request.intent).setup().get()
        settle()
        // Position 3 is the fourth and last material; findViewHolderForAdapterPosition needs it
        // laid out, else !! throws.
        picker.findViewById<RecyclerView>(R.id.materialTypeRecyclerView).findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        // Hands the picker's result to the home as its activity result for the original request;
        // settle then lets the form update.
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        settle()

        val result = result(home)
        assertEquals("Yes", result.findViewById<TextView>(R.id.topFloorTextView).text.toString())
        // As in the first test, with the ceiling 2.78787 x 13 x 12 m² = 434.91 W, plus 30 % on the
        // top floor = 565.38 W: 6634.22 W, rounded 6634 W = 22636 BTU/hr.
        assertEquals("22636 BTU/hr", result.findViewById<TextView>(R.id.resultTextView).text.toString())
    }

    @Test
    fun temperatureWithALoneDecimalPointShowsTheRangeError() {
        val home = roomOnLastPage()
        // A partial number, as on the way to ".5".
        home.findViewById<EditText>(R.id.temperatureEditText).setText(".")

        // No settle comes between setText and this read, so the feedback must be set as the text
        // changes.
        assertEquals("Temperature must be between 16 and 30", home.findViewById<TextView>(R.id.temperatureFeedbackTextView).text.toString())
    }

    @Test
    fun blankOrOutOfRangeRoomSizeIsRefused() {
        val home = calculateTab()
        // Width is blank and height 6 m is above 5.0, while length 4 m is valid, so two fields
        // fail and one passes.
        typeRoom(home, width = "", length = "4", height = "6")
        click(home, R.id.nextButton)

        // Still step 1: a failing field keeps the form from moving to step 2.
        assertEquals("Step 1 of 3", home.findViewById<TextView>(R.id.btuCalculationPageTextView).text.toString())
        assertEquals("Width is required", home.findViewById<TextView>(R.id.widthInputTextFeedbackTextView).text.toString())
        assertEquals("Height must be 1.0 to 5.0 m", home.findViewById<TextView>(R.id.heightInputTextFeedbackTextView).text.toString())
    }

    @Test
    fun converterTurnsOneUnitIntoEveryUnitOfItsDimension() {
        val home = calculateTab()
        // Tab 1 is the unit converter; the form is on the tab that opens first.
        home.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        settle()

        // The user picks the length dimension.
        home.findViewById<View>(R.id.selectedCategoryViewGroup).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Checks the list's second entry, length, and the positive button confirms it; settle lets
        // the list rebuild.
        dialog.listView.setItemChecked(1, true)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()

        val recyclerView = home.findViewById<BaseRecyclerView>(R.id.measurementsRecyclerView)
        assertEquals("m", home.findViewById<TextView>(R.id.measurementTextView).text.toString())
        // Each row's texts come in layout order, value then unit; every row must be bound, since
        // !! throws on one that isn't.
        val rows = (0 until recyclerView.adapter!!.itemCount).map { texts(recyclerView.findViewHolderForAdapterPosition(it)!!.itemView) }
        // 1 m = 100 cm and 1 / 0.3048 = 3.2808 ft, shown as 3.28 with two decimals.
        assertEquals(listOf(listOf("1.00", "m"), listOf("100.00", "cm"), listOf("3.28", "ft")), rows)
    }

    @Test
    fun converterOpenedFirstInMalayListsTheUnitsOfItsFirstDimension() {
        Installation.current(app).put(app, "language", "MS")
        // Removing the remembered dimension makes the converter fall back to the first dimension
        // of the Malay list.
        Installation.current(app).remove(app, "measurementCategory")
        val home = calculateTab()
        home.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        settle()
        val recyclerView = home.findViewById<BaseRecyclerView>(R.id.measurementsRecyclerView)
        // settle runs inside the wait because the list fills only after more looper work, not on
        // the first idle.
        waitUntil { settle(); recyclerView.adapter!!.itemCount > 0 }

        // Kapasiti (capacity) is the first dimension in Malay.
        assertEquals("BTU/hr", home.findViewById<TextView>(R.id.measurementTextView).text.toString())
        assertEquals(5, recyclerView.adapter!!.itemCount)
    }

    //region Helpers

    private fun calculateTab(): ProductNavigationActivity {
        // The extra makes the home open on its calculate tab.
        val intent = Intent(app, ProductNavigationActivity::class.java)
            .putExtra(VisualLandingMenuFragment.EXTRA_FRAGMENT_TO_NAVIGATE, FragmentToNavigate.CALCULATE)
        val home = Robolectric.buildActivity(ProductNavigationActivity::class.java, intent).setup().get()
        settle()
        return home
    }

    private fun typeRoom(home: ProductNavigationActivity, width: String, length: String, height: String) {
        home.findViewById<EditText>(R.id.widthInputTextValueEditText).setText(width)
        home.findViewById<EditText>(R.id.lengthInputTextValueEditText).setText(length)
        home.findViewById<EditText>(R.id.heightInputTextValueEditText).setText(height)
    }

    /** A 3 x 4 x 3 m room, the walls' defaults kept (30 % window, no sun): the form's last page, its region shown. */
    private fun roomOnLastPage(): ProductNavigationActivity {
        val home = calculateTab()
        typeRoom(home, width = "3", length = "4", height = "3")
        // Two Next clicks move from step 1 through the walls page, its defaults kept, to step 3.
        click(home, R.id.nextButton)
        click(home, R.id.nextButton)
        // The region text is filled only after loading, so the wait makes sure the outside
        // temperature is known before the test goes on.
        waitUntil { home.findViewById<TextView>(R.id.regionTemperatureTextView).text.isNotEmpty() }
        return home
    }

    /** 20 °C inside a kitchen at home: calculates and opens the result screen. */
    private fun result(home: ProductNavigationActivity): BtuCalculationActivity {
        home.findViewById<EditText>(R.id.temperatureEditText).setText("20")
        home.findViewById<EditText>(R.id.descriptionEditText).setText("Kitchen at home")
        click(home, R.id.nextButton)
        // The result screen is a separate BtuCalculationActivity built from the intent the home
        // queued on Next.
        val result = Robolectric.buildActivity(BtuCalculationActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        settle()
        return result
    }

    private fun click(activity: android.app.Activity, id: Int) {
        // Every id passed here must name a Button; settle runs the click's follow-up work.
        activity.findViewById<Button>(id).performClick()
        settle()
    }


    //endregion
}
