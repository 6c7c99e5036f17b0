/*
 * Builds each activity through Robolectric from its launch intent, then checks through shadows
 * what it handed to its VideoView, WebView and toolbar. The shadows record the URL rather than
 * loading it.
 */
package com.melvonix.android.framework.ui

import android.content.Intent
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.VideoView
import androidx.appcompat.widget.Toolbar
import com.melvonix.android.framework.R
import com.melvonix.android.framework.ui.media.NetworkVideoActivity
import com.melvonix.android.framework.ui.web.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The video screen and the web page screen open the URL they are given.
 */
@RunWith(RobolectricTestRunner::class)
class ScreensTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun videoScreenOpensItsUrl() {
        val url = "https://example.com/videos/installation.mp4"
        val activity = Robolectric.buildActivity(NetworkVideoActivity::class.java, NetworkVideoActivity.newLaunchIntent(app, url)).setup().get()

        // ShadowVideoView records, as a string, the URI given to the view.
        assertEquals(url, shadowOf(activity.findViewById<VideoView>(R.id.video_view)).videoURIString)
    }

    @Test
    fun videoScreenShownAgainHoldsOnePlayer() {
        // The controller is kept so the same screen can be recreated.
        val screen = Robolectric.buildActivity(NetworkVideoActivity::class.java,
            NetworkVideoActivity.newLaunchIntent(app, "https://example.com/videos/installation.mp4")).setup()

        // Recreated, as on turning the device.
        val activity = screen.recreate().get()

        // After recreation the container holds exactly one child, so the player is not added a
        // second time.
        assertEquals(1, activity.findViewById<FrameLayout>(R.id.container).childCount)
    }

    @Test
    fun webPageScreenOpensItsUrlUnderItsTitle() {
        // The extras use literal key strings, so renaming the activity's keys breaks this test.
        val intent = Intent(app, WebViewActivity::class.java)
            .putExtra("WebViewActivity.url", "https://example.com/privacy")
            .putExtra("WebViewActivity.title", "Privacy policy")
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()

        assertEquals("Privacy policy", activity.findViewById<Toolbar>(R.id.toolbar).title)
        // lastLoadedUrl is the URL the WebView was last told to load.
        assertEquals("https://example.com/privacy", shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }
}
