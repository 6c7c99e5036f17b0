/*
 * Checks the service centre tab for a Malaysian user against the data the server returns. It
 * covers which centres are listed and in what order, the helpline dial intent, the state-grouped
 * list behind "see all", ordering by distance from a known location, and a centre's detail screen.
 * Setup waits until the country MY can be looked up. serviceCentreTab() opens the tab directly
 * through the launch intent, and names() reads each row's name so the order can be compared as a
 * list.
 */
package com.melvonix.android.samsungkato.servicecenter

import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.view.View
import android.widget.TextView
import com.melvonix.android.framework.orchestra.installation.Installation
import com.melvonix.android.framework.orchestra.settings.SettingsController
import com.melvonix.android.framework.widget.BaseRecyclerView
import com.melvonix.android.samsungkato.ProductNavigationActivity
import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.StubServerRule
import com.melvonix.android.samsungkato.data.api.SamsungKatoError
import com.melvonix.android.samsungkato.data.api.SamsungKatoRestClient
import com.melvonix.android.samsungkato.data.controller.CountryDataController
import com.melvonix.android.samsungkato.data.model.Country
import com.melvonix.android.samsungkato.servicecenter.group.ServiceCenterGroupActivity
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
import org.robolectric.annotation.Config

/**
 * The service centre tab of the home screen: the walk-in centres of the user's country, nearest
 * first once a location is known, and a helpline call; "see all" groups them by state; a centre
 * opens with its address and opening hours.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp")
class ServiceCentersTest {

    @get:Rule
    val stub = StubServerRule()

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun malaysianUser() {
        Installation.current(app).put(app, "language", "EN")
        Installation.current(app).put(app, "country", "MY")
        // LaunchActivity loads the countries before the home opens.
        CountryDataController.loadCountries(app, listener = object : SamsungKatoRestClient.LoadListListener<Country> {
            // The callback does nothing; readiness is checked by polling for MY below.
            override fun onComplete(list: List<Country>, nextOffset: Int, totalCount: Int, fromCache: Boolean, error: SamsungKatoError?) {}
        })
        waitUntil { CountryDataController.getCountryByIsoAlpha2("MY") != null }
    }

    @Test
    fun tabListsTheCountrysCentresCallsTheHelplineAndSeeAllGroupsThemByState() {
        val home = serviceCentreTab()
        val recyclerView = home.findViewById<BaseRecyclerView>(R.id.serviceCentersRecyclerView)
        // findViewHolderForAdapterPosition gives null for rows that are not laid out, so the !!
        // calls in these tests rely on every row fitting the 1000dp-tall screen set by @Config.
        waitUntil { recyclerView.adapter!!.itemCount > 0 }
        settle()
        // The Thai centre and the Malaysian one without walk-in service are left out; by name.
        assertEquals(listOf("Example Service Centre Central", "Example Service Centre South"), names(recyclerView))

        // The helpline button dials the country's hotline from the remote settings.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true)
        waitUntil { SettingsController.getStringValueOrDefault("hotline_my", null) != null }
        home.findViewById<View>(R.id.helplineButton).performClick()
        val dial = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:+60 0-0000 0000", dial.data.toString())

        home.findViewById<View>(R.id.seeAllButton).performClick()
        val groups = Robolectric.buildActivity(ServiceCenterGroupActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val groupList = groups.findViewById<BaseRecyclerView>(R.id.serviceCentersRecyclerView)
        waitUntil { groupList.adapter!!.itemCount > 0 }
        settle()
        // States in order, each followed by its centres (centres other tests loaded may sit between).
        val expected = listOf("Johor", "Example Service Centre South", "Wilayah Persekutuan", "Example Service Centre Central")
        val rows = (0 until groupList.adapter!!.itemCount).flatMap { texts(groupList.findViewHolderForAdapterPosition(it)!!.itemView) }
        // filter keeps the row order, so both the presence and the sequence of the expected texts
        // are compared. A duplicated state or centre row would also make the lists differ.
        assertEquals(expected, rows.filter { it in expected })
    }

    @Test
    fun knownLocationPutsTheNearestCentreFirst() {
        val home = serviceCentreTab()
        // A user in Johor Bahru: the location provider's answer lands in userLocation.
        val fragment = ServiceCentersListFragment.newInstance("MY")
        // The location is set before the fragment is committed, so the first list it shows must
        // already be ordered by distance.
        fragment.userLocation = Location("test").apply { latitude = 1.46; longitude = 103.76 }
        home.supportFragmentManager.beginTransaction().replace(R.id.contentContainer, fragment).commit()
        settle()
        // The list is looked up through this fragment's own view, not through home, so it is the
        // one the replacement put in place.
        val recyclerView = fragment.requireView().findViewById<BaseRecyclerView>(R.id.serviceCentersRecyclerView)
        waitUntil { recyclerView.adapter!!.itemCount > 0 }
        settle()

        // From these coordinates South comes first, though by name it follows Central. Its
        // distance label is the formatted text with its unit.
        assertEquals(listOf("Example Service Centre South", "Example Service Centre Central"), names(recyclerView))
        assertEquals("4.2 km", recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.distanceTextView).text.toString())
    }

    @Test
    fun centreOpensWithItsAddressAndOpeningHours() {
        val home = serviceCentreTab()
        val recyclerView = home.findViewById<BaseRecyclerView>(R.id.serviceCentersRecyclerView)
        waitUntil { recyclerView.adapter!!.itemCount > 0 }
        settle()
        // Without a location the order is by name, so position 0 is Central, whose detail must
        // show 1 Example Road.
        recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        val detail = Robolectric.buildActivity(ServiceCenterActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        settle()
        assertEquals("1 Example Road", detail.findViewById<TextView>(R.id.addressTextView).text.toString())
        val openingHours = detail.findViewById<BaseRecyclerView>(R.id.openingHoursRecyclerView)
        val rows = (0 until openingHours.adapter!!.itemCount).map { texts(openingHours.findViewHolderForAdapterPosition(it)!!.itemView) }
        // Each opening-hours row is compared as its whole text list: the days, then the hours.
        assertEquals(listOf(listOf("Monday - Friday", "9:00 AM - 6:00 PM"), listOf("Saturday", "9:00 AM - 1:00 PM")), rows)
    }

    //region Helpers

    private fun serviceCentreTab(): ProductNavigationActivity {
        // The extra picks the service centre tab at launch, so the test never switches tabs.
        val intent = Intent(app, ProductNavigationActivity::class.java)
            .putExtra(VisualLandingMenuFragment.EXTRA_FRAGMENT_TO_NAVIGATE, FragmentToNavigate.SERVICE_CENTER)
        val home = Robolectric.buildActivity(ProductNavigationActivity::class.java, intent).setup().get()
        settle()
        return home
    }

    /**
     * Only nameTextView is read from each row, and !! fails if a row is not laid out.
     */
    private fun names(recyclerView: BaseRecyclerView) = (0 until recyclerView.adapter!!.itemCount).map {
        recyclerView.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.nameTextView).text.toString()
    }


    //endregion
}
