/*
 * Each test chains controller calls through their listeners, because a subscription needs an
 * existing installation: create, then subscribe inside the create callback, then fetch and
 * compare. Results land in captured locals that waitUntil watches. The Harbour types share simple
 * names with the Orchestra ones and are imported under aliases. Remote settings are refreshed
 * through each controller and then read back by key.
 */
package com.melvonix.android.framework.orchestra

import com.melvonix.android.framework.harbour.Harbour
import com.melvonix.android.framework.harbour.installation.HarbourInstallationsController
import com.melvonix.android.framework.harbour.settings.HarbourSettingsController
import com.melvonix.android.framework.orchestra.installation.Installation
import com.melvonix.android.framework.orchestra.installation.InstallationsController
import com.melvonix.android.framework.orchestra.installation.Subscription
import com.melvonix.android.framework.orchestra.settings.SettingsController
import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.StubServerRule
import com.melvonix.android.samsungkato.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.UUID
import com.melvonix.android.framework.harbour.installation.Installation as HarbourInstallation
import com.melvonix.android.framework.harbour.installation.Subscription as HarbourSubscription

/**
 * Installations, subscriptions and remote settings against the stand-in server, through the Orchestra
 * controllers the app uses and the Harbour ones.
 */
@RunWith(RobolectricTestRunner::class)
class InstallationsTest {

    @get:Rule
    val stub = StubServerRule()

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun orchestraInstallationCreatedAndSubscribed() {
        // Installation.current returns the same object each time for the process;
        // onCreateApplication fills appIdentifier from the package name.
        val installation = Installation.current(app)
        installation.onCreateApplication(app)
        assertEquals(app.packageName, installation.appIdentifier)
        val controller = InstallationsController.shared(app)
        // A random UUID keeps the subscription new to the server on every run.
        val subscription = Subscription("product", UUID.randomUUID())
        var errors: List<Exception?>? = null

        controller.createInstallation(app, installation, object : InstallationsController.SimpleListener {
            override fun onComplete(error: Exception?) {
                // Subscribing starts only after the installation call returns, and even when that
                // call failed; the list keeps both errors so a failure shows which step broke.
                controller.createSubscription(app, subscription, installation, object : InstallationsController.SimpleListener {
                    override fun onComplete(subscribeError: Exception?) {
                        errors = listOf(error, subscribeError)
                    }
                })
            }
        })
        waitUntil { errors != null }
        assertEquals(listOf(null, null), errors)

        var subscriptions: List<Subscription>? = null
        controller.fetchSubscriptionsForInstallation(app, installation, object : InstallationsController.ListListener<Subscription> {
            // The error is ignored: any answer, even a failed one, sets subscriptions, so a
            // failure shows up as a list mismatch rather than as an unfinished wait.
            override fun onComplete(records: ArrayList<Subscription>, error: Exception?) {
                subscriptions = records
            }
        })
        waitUntil { subscriptions != null }
        // List equality compares elements with equals, so the fetched record must equal the
        // created subscription under Subscription.equals.
        assertEquals(listOf(subscription), subscriptions)
    }

    @Test
    fun harbourInstallationCreatedAndSubscribed() {
        Harbour.setupApplication(app, stub.onServer(app.getString(R.string.orchestra_base_url)).replace("/orchestra", "/harbour"), "test-key")
        val installation = HarbourInstallation.current(app)
        val controller = HarbourInstallationsController.shared(app)
        val subscription = HarbourSubscription("product", UUID.randomUUID(), "manuals")
        var result: Array<Exception?>? = null

        controller.createInstallation(app, installation, object : HarbourInstallationsController.SimpleListener {
            override fun onComplete(error: Exception?) {
                controller.createSubscription(app, subscription, installation, object : HarbourInstallationsController.SimpleListener {
                    override fun onComplete(subscribeError: Exception?) {
                        // Only the subscription's error is kept; the wait watches for the end of
                        // the whole chain.
                        result = arrayOf(subscribeError)
                    }
                })
            }
        })
        waitUntil { result != null }
        assertNull(result!![0])

        var subscriptions: List<HarbourSubscription>? = null
        controller.fetchSubscriptionsForInstallation(app, installation, object : HarbourInstallationsController.ListListener<HarbourSubscription> {
            override fun onComplete(records: ArrayList<HarbourSubscription>, error: Exception?) {
                subscriptions = records
            }
        })
        waitUntil { subscriptions != null }
        // Same comparison as in the Orchestra test, here under HarbourSubscription.equals.
        assertEquals(listOf(subscription), subscriptions)
    }

    @Test
    fun remoteSettingsRefreshed() {
        var refreshed = false
        SettingsController.refreshSettings(app, object : SettingsController.OnRefreshSettingsListener {
            override fun onComplete(settings: ArrayList<com.melvonix.android.framework.orchestra.settings.Setting>, exception: Exception?) {
                // Set only when the refresh succeeded with at least one setting; an error or an
                // empty list leaves it false and the wait goes on.
                refreshed = exception == null && settings.isNotEmpty()
            }
        })
        waitUntil { refreshed }
        // Read from the Orchestra settings just refreshed; null is the default handed back when
        // the key is absent.
        assertEquals(16, SettingsController.getIntValueOrDefault("desired_temperature_min", null))

        Harbour.setupApplication(app, stub.onServer(app.getString(R.string.orchestra_base_url)).replace("/orchestra", "/harbour"), "test-key")
        // Cleared so the next wait holds for the Harbour refresh and not for the Orchestra one
        // already done.
        refreshed = false
        HarbourSettingsController.refreshSettings(app, object : HarbourSettingsController.OnRefreshSettingsListener {
            override fun onComplete(settings: ArrayList<com.melvonix.android.framework.harbour.settings.RemoteSetting>, exception: Exception?) {
                refreshed = exception == null && settings.isNotEmpty()
            }
        })
        waitUntil { refreshed }
        // Harbour's value is read as a string here, so the expected value is "30" rather than a
        // number.
        assertEquals("30", HarbourSettingsController.getStringValueOrDefault("desired_temperature_max", null))
    }
}
