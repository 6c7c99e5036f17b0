/*
 * Reads the API port from the app's settings resource and starts a stub server there once for the
 * class. The test then opens LaunchActivity and prints the visible text of each screen. It moves
 * from screen to screen by building the next activity from the intent the previous one queued.
 * Control runs from startServer through start to stopServer.
 */
package com.melvonix.android.samsungkato

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.melvonix.android.stubserver.StubServer
import java.io.File
import java.net.URI

/**
 * The start runner (README): Robolectric is the app's host. With the stand-in server up on the port
 * the settings name before the Application is created (as a back end is up before the app starts on a
 * device), it starts the manifest's Application and LaunchActivity as a device would,
 * follows the screens the app opens by itself, and prints the text each one shows. Not part of the
 * test run (pom: surefire excludes).
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    companion object {
        private lateinit var server: StubServer

        /** Runs before Robolectric creates the Application; the port is read from the settings file itself. */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            val settings = File("src/main/res/values/settings.xml").readText()
            // Takes the text between the data_api_base_url element's closing bracket and the next
            // tag, so the value must sit unescaped in settings.xml; !! throws if the string is
            // missing.
            val url = Regex("name=\"data_api_base_url\"[^>]*>([^<]+)<").find(settings)!!.groupValues[1]
            // URI.port is -1 when the URL names no port, so the base URL must give one explicitly.
            server = StubServer.start(URI(url).port)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    @Test
    fun start() {
        var activity: Activity = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        repeat(5) {
            Thread.sleep(1000)
            waitUntil { true }
            println("== ${activity.javaClass.simpleName}")
            printTexts(activity.window.decorView)
            // repeat is inline, so this return ends start() itself once a screen has opened
            // nothing; at most five screens are printed.
            val next = shadowOf(activity).nextStartedActivity ?: return
            activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        }
    }

    private fun printTexts(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("  ${view.text}")
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}
