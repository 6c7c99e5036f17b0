package com.melvonix.android.samsungkato

import android.net.Uri
import android.os.Looper
import com.melvonix.android.stubserver.StubServer
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Starts the stand-in server (stubs/server) for one test on the port the app's settings name, so the
 * app reaches it as it would its back end.
 */
class StubServerRule : ExternalResource() {

    lateinit var server: StubServer

    override fun before() {
        val url = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.data_api_base_url))
        server = StubServer.start(url.port)
    }

    override fun after() {
        server.stop()
    }
}

/**
 * Runs the main looper (where Volley delivers its answers) until [done] holds, for 10 s at most.
 */
fun waitUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}
