/*
 * Sets up each Robolectric test against a local stub server. before() starts the server, points
 * the REST client's and Orchestra's base URLs at its port and blocks until the remote settings
 * have refreshed; after() stops it. The top-level helpers waitUntil, load, settle and texts are
 * shared by the test classes: they run the main looper, where the app's answers arrive, and read
 * view text back out.
 */
package com.melvonix.android.samsungkato

import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.melvonix.android.framework.orchestra.Orchestrate
import com.melvonix.android.framework.orchestra.settings.Setting
import com.melvonix.android.framework.orchestra.settings.SettingsController
import com.melvonix.android.samsungkato.data.api.SamsungKatoError
import com.melvonix.android.samsungkato.data.api.SamsungKatoRestClient
import com.melvonix.android.stubserver.StubServer
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Starts the stand-in server (stubs/server) for one test on a free port of the host the app's
 * settings name (the same port for each test of a run), and points the app there as its
 * Application does with the settings' own port (remote settings loaded).
 */
class StubServerRule : ExternalResource() {

    lateinit var server: StubServer

    override fun before() {
        val app = RuntimeEnvironment.getApplication()
        // On the first test port is still 0 and the server's actual port is stored back; later
        // tests start on that stored port.
        server = StubServer.start(port)
        port = server.port()
        // Both base URLs keep their host and path and take the server's port, so client and
        // Orchestra requests reach this test's server; onServer needs the server started first.
        SamsungKatoRestClient.BASE_URL = onServer(app.getString(R.string.data_api_base_url))
        Orchestrate.with(app, app.getString(R.string.orchestra_application_key), onServer(app.getString(R.string.orchestra_base_url)))
        var loaded = false
        SettingsController.refreshSettings(app, object : SettingsController.OnRefreshSettingsListener {
            // Set on any completion, error or not, so a failed refresh does not stop before() from
            // returning.
            override fun onComplete(settings: ArrayList<Setting>, exception: Exception?) { loaded = true }
        })
        waitUntil { loaded }
    }

    override fun after() {
        server.stop()
    }

    private companion object {
        /**
         * Chosen by the first test and kept: the app keeps earlier tests' answers, in memory and in
         * its request cache, and the file addresses in them name the server they came from.
         */
        var port = 0
    }

    /** The [setting] URL with this test's server port. */
    fun onServer(setting: String): String {
        val url = Uri.parse(setting)
        // encodedAuthority replaces host and port together: a setting on port 8080 with a server
        // on 51234 yields the same scheme, host, path and query on 51234.
        return url.buildUpon().encodedAuthority("${url.host}:${server.port()}").build().toString()
    }
}

/**
 * Runs the main looper (where Volley delivers its answers) until [done] holds, for 10 s at most.
 */
fun waitUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        // done is checked first, so a condition already true returns without idling; after 10 s
        // check throws IllegalStateException.
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        // The pause gives worker threads time to post their answers to the main looper before the
        // next idle.
        Thread.sleep(10)
    }
}

/** Runs a load through [call] and waits for its answer. */
fun <T> load(call: (SamsungKatoRestClient.LoadListListener<T>) -> Unit) {
    var done = false
    call(object : SamsungKatoRestClient.LoadListListener<T> {
        override fun onComplete(list: List<T>, nextOffset: Int, totalCount: Int, fromCache: Boolean, error: SamsungKatoError?) {
            // Set for any answer, error included, so load only waits and never checks the result.
            done = true
        }
    })
    waitUntil { done }
}

/** Runs what the main looper has due in the next 200 ms. */
fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

/** The texts of [view] and the views inside it, in layout order. */
fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}
