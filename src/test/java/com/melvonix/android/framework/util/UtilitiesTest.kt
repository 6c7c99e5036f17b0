/*
 * Switches Robolectric's telephony feature to test both outcomes of getDialIntent. Parses
 * timestamps through toUTCDate and GcmRemoteMessage and checks both against one fixed epoch value.
 */
package com.melvonix.android.framework.util

import android.content.Intent
import android.content.pm.PackageManager
import com.melvonix.android.framework.extensions.toUTCDate
import com.melvonix.android.framework.firebase.GcmRemoteMessage
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Rules the screens rest on: dialling needs telephony, and stored timestamps read back as UTC (an empty one as none).
 */
@RunWith(RobolectricTestRunner::class)
class UtilitiesTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Test(expected = IntentUtils.IntentException::class)
    fun dialingWithoutTelephonyIsRefused() {
        // With the feature off, getDialIntent throws IntentException.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY, false)
        IntentUtils.getDialIntent(app, "+60 0-0000 0000")
    }

    @Test
    fun dialIntentCarriesTheNumber() {
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true)
        val intent = IntentUtils.getDialIntent(app, "+6000000000")
        assertEquals(Intent.ACTION_DIAL, intent.action)
        // The data is tel: followed by the number as given.
        assertEquals("tel:+6000000000", intent.dataString)
    }

    @Test
    fun storedMessagesKeepTheirUtcTimeAndReadState() {
        // Parsed as UTC, the result does not shift with the JVM's default time zone.
        assertEquals(1704164645000L, "2024-01-02 03:04:05".toUTCDate("yyyy-MM-dd HH:mm:ss")!!.time)
        // An empty string yields null rather than an exception.
        assertNull("".toUTCDate("yyyy-MM-dd HH:mm:ss"))

        val message = GcmRemoteMessage(JSONObject().put("title", "t").put("timestamp", "2024-01-02 03:04:05").put("read_at", ""))
        assertEquals(1704164645000L, message.timestamp.time)
        // An empty read_at leaves hasRead false.
        assertFalse(message.hasRead)
    }
}
