/*
 * Runs LaunchActivity under Robolectric and follows each screen it starts. The next started intent
 * is taken from the launch activity's shadow, that screen is built from it, and its result is fed
 * back with receiveResult. Data comes from the stub server rule. The Installation keys language,
 * country, downloadConnectivity and agreementVersion hold what setup stored, and the launch
 * routing depends on them.
 */
package com.melvonix.android.samsungkato

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.viewpager.widget.ViewPager
import com.github.barteksc.pdfviewer.PDFView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.melvonix.android.framework.orchestra.installation.Installation
import com.melvonix.android.samsungkato.agreement.AgreementActivity
import com.melvonix.android.samsungkato.agreement.AgreementDetailFragment
import com.melvonix.android.samsungkato.calculate.CalculatorFragment
import com.melvonix.android.samsungkato.data.controller.AgreementDataController
import com.melvonix.android.samsungkato.data.controller.CountryDataController
import com.melvonix.android.samsungkato.repair.RepairAssistanceFragment
import com.melvonix.android.samsungkato.setup.SetupActivity
import com.melvonix.android.samsungkato.support.SupportMenuFragment
import com.melvonix.android.samsungkato.visuallanding.FragmentToNavigate
import com.melvonix.android.samsungkato.visuallanding.VisualLandingMenuActivity
import com.melvonix.android.samsungkato.walkthroughitem.WalkthroughItemActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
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
 * The first-run path from LaunchActivity: setup, walkthrough, landing menu, home; and the routing
 * rules of later launches (setup skipped, a newer agreement asked for again).
 */
@RunWith(RobolectricTestRunner::class)
class FirstRunTest {

    @get:Rule
    val stub = StubServerRule()

    private val app get() = RuntimeEnvironment.getApplication()

    /** The installation is a process-wide singleton: start each test as a new user. */
    @Before
    fun forgetSetup() {
        // These are the four keys completeSetup writes; removing them brings back the first-run
        // route.
        listOf("language", "country", "downloadConnectivity", "agreementVersion").forEach {
            Installation.current(app).remove(app, it)
        }
    }

    @Test
    fun appStarts() {
        val activity = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()

        assertTrue(activity.application is SamsungKatoApplication)
        assertEquals(activity.getString(R.string.app_description_tagline),
            activity.findViewById<TextView>(R.id.appDescriptionTextView).text.toString())
    }

    @Test
    fun firstLaunchRoutesToSetup() {
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()

        // With no stored setup, the launch screen starts SetupActivity first.
        assertEquals(SetupActivity::class.java.name, nextStarted(launch).component!!.className)
    }

    @Test
    fun completedSetupLeadsThroughWalkthroughToLandingMenu() {
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        // Kept because receiveResult needs the very intent the launch screen started, to match the
        // result to its request.
        val setupIntent = nextStarted(launch)

        // Setup: the settings take the defaults, the terms are ticked, Continue.
        val setup = Robolectric.buildActivity(SetupActivity::class.java, setupIntent).setup().get()
        val continueButton = setup.findViewById<Button>(R.id.continueButton)
        // Continue stays disabled until the terms box is ticked.
        assertFalse(continueButton.isEnabled)
        setup.findViewById<CheckBox>(R.id.termsAndConditionsCheckBox).performClick()
        continueButton.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(setup).resultCode)
        assertNotNull(Installation.current(app)["language"])
        assertNotNull(Installation.current(app)["country"])
        // maxOf throws on an empty agreement list; otherwise it gives the highest version, so
        // versions 1 and 3 store 3.
        assertEquals(AgreementDataController.getAgreements().maxOf { it.version }, Installation.current(app)["agreementVersion"])

        // Walkthrough: to the last page, then its start button.
        shadowOf(launch).receiveResult(setupIntent, Activity.RESULT_OK, null)
        val walkthroughIntent = nextStarted(launch)
        assertEquals(WalkthroughItemActivity::class.java.name, walkthroughIntent.component!!.className)
        val walkthrough = Robolectric.buildActivity(WalkthroughItemActivity::class.java, walkthroughIntent).setup().get()
        val pager = walkthrough.findViewById<ViewPager>(R.id.walkthroughItemsViewPager)
        // Pages arrive asynchronously, so the test waits for at least one before moving to the
        // last.
        waitUntil { (pager.adapter?.count ?: 0) > 0 }
        // The last index is count - 1; with 4 pages the pager moves to item 3.
        pager.currentItem = pager.adapter!!.count - 1
        // Only the last page shows its start button.
        var startButton: Button? = null
        // The pager keeps only pages near the current one as children, and they appear after
        // layout, so the search over its children repeats until a visible start button shows up.
        waitUntil {
            startButton = (0 until pager.childCount).map { pager.getChildAt(it).findViewById<Button>(R.id.startButton) }
                .firstOrNull { it.visibility == View.VISIBLE }
            startButton != null
        }
        startButton!!.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(walkthrough).resultCode)

        shadowOf(launch).receiveResult(walkthroughIntent, Activity.RESULT_OK, null)
        // After the walkthrough's OK, the launch screen opens the landing menu.
        assertEquals(VisualLandingMenuActivity::class.java.name, nextStarted(launch).component!!.className)
    }

    @Test
    fun secondLaunchSkipsSetup() {
        completeSetup()

        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()

        // With every key stored, launch goes straight to the landing menu.
        assertEquals(VisualLandingMenuActivity::class.java.name, nextStarted(launch).component!!.className)
    }

    @Test
    fun newerAgreementIsAskedForAgain() {
        completeSetup()
        // The cast fails unless agreementVersion was stored as an Int.
        val stored = Installation.current(app)["agreementVersion"] as Int
        // One below the latest makes the latest agreement look new: latest 3, stored 2, so launch
        // asks again.
        Installation.current(app).put(app, "agreementVersion", stored - 1)

        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        // The prompt appears once launch has compared versions; its negative button is the one
        // that leads to the agreement.
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()

        assertEquals(AgreementActivity::class.java.name, nextStarted(launch).component!!.className)
    }

    @Test
    fun agreementIsReadAndAccepted() {
        // Runs a first launch only so agreements are loaded before getLatestAgreement; the intent
        // it started is dropped.
        nextStarted(Robolectric.buildActivity(LaunchActivity::class.java).setup().get())
        val latest = AgreementDataController.getLatestAgreement()!!
        val intent = AgreementActivity.newLaunchIntent(app, latest.uuid, AgreementDetailFragment.DisplayMode.UPDATE)

        val agreement = Robolectric.buildActivity(AgreementActivity::class.java, intent).setup().get()
        // The body is downloaded, then shown by the PDF viewer once it loaded.
        waitUntil { agreement.findViewById<PDFView>(R.id.pdfView)?.visibility == View.VISIBLE }
        // The accept menu action sets OK and finishes the screen.
        shadowOf(agreement).clickMenuItem(R.id.actionAccept)

        assertEquals(Activity.RESULT_OK, shadowOf(agreement).resultCode)
        assertTrue(agreement.isFinishing)
    }

    @Test
    fun landingChoiceOpensThatTab() {
        completeSetup()
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        val landingIntent = nextStarted(launch)
        val landing = Robolectric.buildActivity(VisualLandingMenuActivity::class.java, landingIntent).setup().get()

        landing.findViewById<View>(R.id.calculateViewGroup).performClick()
        // The landing menu's own result code and intent are passed on unchanged, carrying the
        // tapped choice.
        shadowOf(launch).receiveResult(landingIntent, shadowOf(landing).resultCode, shadowOf(landing).resultIntent)

        val homeIntent = nextStarted(launch)
        assertEquals(ProductNavigationActivity::class.java.name, homeIntent.component!!.className)
        val home = Robolectric.buildActivity(ProductNavigationActivity::class.java, homeIntent).setup().get()
        // The choice selects both the bottom-navigation item and the fragment in contentContainer,
        // and it sets the title.
        assertEquals(R.id.navigation_calculate, home.findViewById<BottomNavigationView>(R.id.navigationView).selectedItemId)
        assertTrue(home.supportFragmentManager.findFragmentById(R.id.contentContainer) is CalculatorFragment)
        assertEquals(home.getString(FragmentToNavigate.CALCULATE.getTitleResourceId()), home.title.toString())
    }

    @Test
    fun homeShowsSupportMenuFromToolbar() {
        completeSetup()
        // Launched without a choice, home opens on RepairAssistanceFragment.
        val home = Robolectric.buildActivity(ProductNavigationActivity::class.java, ProductNavigationActivity.newLaunchIntent(app)).setup().get()
        assertTrue(home.supportFragmentManager.findFragmentById(R.id.contentContainer) is RepairAssistanceFragment)

        shadowOf(home).clickMenuItem(R.id.actionSupport)
        // Runs the fragment transaction the menu click queued, so the lookup below sees the new
        // fragment.
        home.supportFragmentManager.executePendingTransactions()

        assertTrue(home.supportFragmentManager.findFragmentById(R.id.contentContainer) is SupportMenuFragment)
    }

    //region Helpers

    /** Waits until [activity] starts its next screen and returns that screen's intent. */
    private fun nextStarted(activity: Activity): Intent {
        var intent: Intent? = null
        waitUntil {
            // nextStartedActivity removes the intent it returns from the shadow's queue, so each
            // call yields the next screen rather than the same one again.
            intent = shadowOf(activity).nextStartedActivity
            intent != null
        }
        return intent!!
    }

    /** Stores what a finished setup stores, once a first launch has loaded agreements and countries. */
    private fun completeSetup() {
        nextStarted(Robolectric.buildActivity(LaunchActivity::class.java).setup().get())
        // The first enabled country; the !! fails the test if no countries were loaded.
        val country = CountryDataController.getEnabledCountries()!!.first().isoAlpha2
        Installation.current(app).put(app, "language", "EN")
        Installation.current(app).put(app, "country", country)
        Installation.current(app).put(app, "downloadConnectivity", "BOTH")
        // Stores that country's latest agreement version, so a later launch finds nothing newer to
        // ask about.
        Installation.current(app).put(app, "agreementVersion", AgreementDataController.getLatestAgreement(country)!!.version)
    }

    //endregion
}
