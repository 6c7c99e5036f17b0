/*
 * Drives the app's messaging service directly, with no Firebase delivery. A RemoteMessage built
 * from a Bundle goes to onMessageReceived, then Robolectric's NotificationManager shadow and the
 * service's cache file are checked.
 */
package com.melvonix.android.framework.firebase

import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import com.melvonix.android.samsungkato.SamsungKatoMessagingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * A push message received by the app's messaging service is shown as a notification and kept in its cache file.
 */
@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {

    @Test
    fun pushMessageShownAsNotification() {
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(SamsungKatoMessagingService::class.java).create().get()

        // gcm.n.title and gcm.n.body are the Bundle keys RemoteMessage reads its notification
        // title and body from.
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("gcm.n.title", "New manual")
            putString("gcm.n.body", "The AR09 installation manual is available.")
        }))

        // single() fails unless exactly one notification was posted.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("New manual", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("The AR09 installation manual is available.", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // The cache file is named by cacheIdentifier under filesDir; only the title is checked in
        // its text.
        assertTrue(File(app.filesDir, service.cacheIdentifier).readText().contains("New manual"))
    }
}
