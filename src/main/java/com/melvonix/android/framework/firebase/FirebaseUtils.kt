/*
 * Two separate helpers for push notifications. appendPushNotificationToFile keeps a JSON array in
 * the app's private files directory, reading the whole file, adding one entry and rewriting it on
 * every call. displayNotification builds a tap-to-open, auto-cancelling status-bar notification
 * and posts it through NotificationManagerCompat. On Android 8 and later it first creates a
 * default channel when the caller gives none.
 */
package com.melvonix.android.framework.firebase

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import org.json.JSONArray
import java.io.File

/**
 * Keeps received push notifications in a file and shows them in the status bar.
 */
object FirebaseUtils {

    /**
     * Used both as the fallback channel id and as the id of the channel created on Android 8 and
     * later.
     */
    private const val DEFAULT_CHANNEL_ID = "default"

    /**
     * Appends the notification to the JSON array kept in the app's file named [cacheIdentifier] (a new one at first).
     */
    fun appendPushNotificationToFile(context: Context, cacheIdentifier: String, notification: PushNotificationObject) {
        val file = File(context.filesDir, cacheIdentifier)
        // A missing file starts an empty array; an existing file must hold a JSON array, or
        // JSONArray throws JSONException.
        val notifications = if (file.exists()) JSONArray(file.readText()) else JSONArray()
        notifications.put(notification.toJson())
        file.writeText(notifications.toString())
    }

    /**
     * Shows a notification that fires [pendingIntent] when tapped.
     *
     * @param channelId the notification channel; null uses a default channel named after the app
     * @param sound the sound to play; null plays the default notification sound
     * @param notificationId the id to post under (a later post with the same id replaces it); null gives a new id
     */
    fun displayNotification(context: Context, title: String?, body: String?, channelId: String?, pendingIntent: PendingIntent,
                            sound: Uri?, smallIcon: Int, largeIcon: Int, notificationId: Int?) {
        val channel = channelId ?: DEFAULT_CHANNEL_ID
        // Channels exist only from API 26. Creating a channel whose id already exists makes no
        // duplicate, so this can run on every call. A caller-supplied channelId must already have
        // been created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && channelId == null) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The channel is named after the app's label, at default importance.
            manager.createNotificationChannel(NotificationChannel(DEFAULT_CHANNEL_ID, context.applicationInfo.loadLabel(context.packageManager), NotificationManager.IMPORTANCE_DEFAULT))
        }
        val builder = NotificationCompat.Builder(context, channel)
            .setSmallIcon(smallIcon)
            .setLargeIcon(BitmapFactory.decodeResource(context.resources, largeIcon))
            .setContentTitle(title)
            .setContentText(body)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
        if (sound != null) {
            builder.setSound(sound)
        } else {
            // On API 26 and later the channel's settings decide the sound, so this branch and
            // setSound only take effect on older versions.
            builder.setDefaults(NotificationCompat.DEFAULT_SOUND)
        }
        // Without an id, the current time in milliseconds is cut to its low 32 bits by toInt. Two
        // posts in the same millisecond then share an id, and the second replaces the first.
        NotificationManagerCompat.from(context).notify(notificationId ?: System.currentTimeMillis().toInt(), builder.build())
    }
}
