/*
 * Base Firebase messaging service that turns each incoming push into a PushNotificationObject,
 * caches it and may show a system notification. Subclasses supply the icons, the cache identifier
 * and two conversions. onMessageReceived first calls getNotificationFromRemoteMessage, and only
 * when that returns an object does it append it to the cache through FirebaseUtils. It then asks
 * getResultPendingIntentFromPushNotification for the tap action. A message that maps to null is
 * logged and otherwise ignored.
 */
package com.melvonix.android.framework.orchestra.installation

import android.app.PendingIntent
import android.util.Log
import com.melvonix.android.framework.firebase.FirebaseUtils
import com.melvonix.android.framework.firebase.PushNotificationObject
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

@Deprecated("App should implement its own messaging service.")
abstract class OrchestraMessagingService : FirebaseMessagingService() {

    private val TAG = "orchestra.Firebase"

    private val REQUEST_CODE_FCM_PENDING_INTENT = 1

    abstract val smallNotificationIconResource : Int
    abstract val largeNotificationIconResource : Int

    /**
     * Identifies the cache that every successfully mapped notification is appended to.
     */
    abstract val cacheIdentifier : String

    /**
     * Method that reduces a remote message into a PushNotificationObject.
     */
    abstract fun getNotificationFromRemoteMessage(
            remoteMessage: RemoteMessage
    ) : PushNotificationObject?

    /**
     * Method to translate a PushNotificationObject into a result PendingIntent. If this method
     * returns null, then the implementation takes responsibility to complete the action.
     */
    abstract fun getResultPendingIntentFromPushNotification(
            notificationObject: PushNotificationObject
    ) : PendingIntent?

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        Log.d(TAG, "onMessageReceived: $remoteMessage")

        val notificationObject = getNotificationFromRemoteMessage(remoteMessage)
        // A null result here skips both caching and display.
        if(notificationObject != null) {

            //  Save into the cache file
            FirebaseUtils.appendPushNotificationToFile(
                    applicationContext,
                    cacheIdentifier,
                    notificationObject)

            //  Display a notification that fires the pending intent
            val resultPendingIntent = getResultPendingIntentFromPushNotification(notificationObject)
            // Caching has already happened by this point, so a null intent leaves the message
            // stored but shows nothing, and the subclass must handle it.
            if(resultPendingIntent != null) {
                // Title and body come straight from the mapped object; the null arguments leave
                // the optional display slots empty.
                FirebaseUtils.displayNotification(
                        applicationContext,
                        notificationObject.title,
                        notificationObject.body,
                        null,
                        resultPendingIntent,
                        null,
                        smallNotificationIconResource,
                        largeNotificationIconResource,
                        null)
            }
        }
    }
}
