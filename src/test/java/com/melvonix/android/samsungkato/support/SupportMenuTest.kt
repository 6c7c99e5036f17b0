/*
 * Tests actions behind the home screen's support menu: a thumbs-up rating sent to the server, a
 * language switch in the app settings that restarts LaunchActivity in the new locale, and a
 * language pack download that completes. supportMenu() opens the menu and clears recorded intents,
 * and appSettings() builds on it to open the settings screen. The default Locale captured when the
 * test instance is created is restored after each test, so a locale change does not carry into
 * later tests.
 */
package com.melvonix.android.samsungkato.support

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import com.melvonix.android.framework.orchestra.installation.Installation
import com.melvonix.android.samsungkato.LaunchActivity
import com.melvonix.android.samsungkato.ProductNavigationActivity
import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.StubServerRule
import com.melvonix.android.samsungkato.setup.AppSettingsActivity
import com.melvonix.android.samsungkato.settle
import com.melvonix.android.samsungkato.waitUntil
import org.junit.After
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
import org.robolectric.shadows.ShadowDialog
import java.util.Locale

/**
 * The support menu of the home screen: feedback reaches the server, and a language chosen in the
 * app settings restarts the app in that language.
 */
@RunWith(RobolectricTestRunner::class)
class SupportMenuTest {

    @get:Rule
    val stub = StubServerRule()

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * JUnit creates a new instance per test, so this holds the default as it was when that test
     * began.
     */
    private val defaultLocale = Locale.getDefault()

    @Before
    fun englishUser() {
        Installation.current(app).put(app, "language", "EN")
        Installation.current(app).put(app, "country", "MY")
    }

    @After
    fun restoreLocale() = Locale.setDefault(defaultLocale)

    @Test
    fun thumbsUpIsStoredOnTheServer() {
        val home = supportMenu()

        home.findViewById<View>(R.id.thumbsUpButton).performClick()
        waitUntil { stub.server.records("feedbacks").isNotEmpty() }

        // single() also fails if the click sent more than one feedback. The country asserted is
        // the one stored in setup.
        val feedback = stub.server.records("feedbacks").single()
        assertEquals(SupportMenuFragment.FEEDBACK_THUMBS_UP, feedback.getInt("rating"))
        assertEquals("Android", feedback.getString("platform"))
        assertEquals("MY", feedback.getString("country_iso_alpha2"))
    }

    @Test
    fun languageChangeRestartsTheAppInIt() {
        val settings = appSettings()

        settings.findViewById<View>(R.id.selectedLanguageViewGroup).performClick()
        settle()
        // The language list is accepted either as the popup's content itself or as a ListView
        // inside it with the android list id.
        val list = shadowOf(app).latestPopupWindow.contentView as? ListView
            ?: shadowOf(app).latestPopupWindow.contentView.findViewById(android.R.id.list)
        // The item is matched by its text, the language code "MS", not by position; first() throws
        // if it is absent.
        val malay = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == "MS" }
        list.performItemClick(null, malay, list.adapter.getItemId(malay))

        assertEquals("MS", Installation.current(app)["language"])
        val restart = shadowOf(settings).nextStartedActivity
        assertEquals(LaunchActivity::class.java.name, restart.component!!.className)
        // The restart must carry FLAG_ACTIVITY_CLEAR_TOP, which clears any activities above
        // LaunchActivity in the task.
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
        val launch = Robolectric.buildActivity(LaunchActivity::class.java, restart).setup().get()
        // Building LaunchActivity from the restart intent checks that the stored language takes
        // effect as the resources' locale, in lower case.
        assertEquals("ms", launch.resources.configuration.locales[0].language)
    }

    @Test
    fun languagePackDownloadCompletes() {
        val settings = appSettings()

        settings.findViewById<View>(R.id.languagePackViewGroup).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The last guide step (by position) has no image; the pack still completes.
        waitUntil { Installation.current(app)["lastdownloadCacheDate"] != null }
        // Once the download completes, the progress bar must be gone and the last-updated label
        // shown.
        assertEquals(View.GONE, settings.findViewById<View>(R.id.progressBar).visibility)
        assertEquals(View.VISIBLE, settings.findViewById<View>(R.id.lastUpdatedTextView).visibility)
    }

    //region Helpers

    /** Opens the app settings from the support menu. */
    private fun appSettings(): AppSettingsActivity {
        val home = supportMenu()
        home.findViewById<View>(R.id.appSettingsButton).performClick()
        // The settings screen is built from the intent the button recorded, because Robolectric
        // does not start it by itself.
        val settings = Robolectric.buildActivity(AppSettingsActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        settle()
        return settings
    }

    /** Opens the home screen and its support menu. */
    private fun supportMenu(): ProductNavigationActivity {
        val home = Robolectric.buildActivity(ProductNavigationActivity::class.java).setup().get()
        settle()
        shadowOf(home).clickMenuItem(R.id.actionSupport)
        settle()
        shadowOf(home).clearNextStartedActivities()
        return home
    }

    //endregion
}
