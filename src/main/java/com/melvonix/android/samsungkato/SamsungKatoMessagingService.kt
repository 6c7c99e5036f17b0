/*
 * Gives the base messaging service its icons and cache name, and turns each RemoteMessage into a
 * notification that carries only a title and a body. Every notification gets the same tap action.
 */
package com.melvonix.android.samsungkato

import android.app.PendingIntent
import android.content.Intent
import com.google.firebase.messaging.RemoteMessage
import com.melvonix.android.framework.firebase.GcmRemoteMessage
import com.melvonix.android.framework.firebase.PushNotificationObject
import com.melvonix.android.framework.orchestra.installation.OrchestraMessagingService

/**
 * The app's push messaging service: shows each message's title and body as a notification that opens the app.
 */
class SamsungKatoMessagingService : OrchestraMessagingService()
{

    override val smallNotificationIconResource = R.drawable.ic_launcher
    override val largeNotificationIconResource = R.drawable.ic_launcher
    override val cacheIdentifier = "push_notifications.json"

    override fun getNotificationFromRemoteMessage(remoteMessage: RemoteMessage): PushNotificationObject?
    {
        val message = GcmRemoteMessage(remoteMessage)
        return PushNotificationObject().apply {
            // A missing title or body becomes an empty string, and a notification object is always
            // returned.
            title = message.title.orEmpty()
            body = message.body.orEmpty()
        }
    }

    override fun getResultPendingIntentFromPushNotification(notificationObject: PushNotificationObject): PendingIntent?
    {
        // Request code 0 and an identical Intent mean every notification shares one PendingIntent,
        // which opens LaunchActivity. FLAG_IMMUTABLE is required on Android 12 and later.
        return PendingIntent.getActivity(this, 0, Intent(this, LaunchActivity::class.java), PendingIntent.FLAG_IMMUTABLE)
    }
}
