/*
 * Factory functions that each return a ready Intent for another app or the system to handle. Only
 * the dial Intent checks a device feature, and only the image share wraps its Intent in a chooser.
 */
package com.melvonix.android.framework.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.app.ShareCompat

/**
 * Builds the Intents the screens start: dialling, sharing text or an image, the app's settings page and links
 * opened in another app.
 */
object IntentUtils {

    /**
     * Thrown when the device cannot do what the Intent asks (e.g. a device without telephony cannot dial).
     */
    class IntentException(message: String) : Exception(message)

    /**
     * An Intent that opens the dialler with the given number.
     *
     * @throws IntentException when the device has no telephony.
     */
    @Throws(IntentException::class)
    fun getDialIntent(context: Context?, number: String?): Intent {
        /**
         * A null context or a null package manager also fails this check, because only an explicit
         * true passes.
         */
        if (context?.packageManager?.hasSystemFeature(PackageManager.FEATURE_TELEPHONY) != true) {
            throw IntentException("This device cannot dial")
        }
        /**
         * A null number still yields a valid tel: Uri, with an empty number.
         */
        return Intent(Intent.ACTION_DIAL, Uri.parse("tel:${number ?: ""}"))
    }

    /**
     * An Intent that shares the given text with an app the user picks.
     */
    fun getSharingTextIntent(text: String, type: String = "text/plain"): Intent {
        return Intent(Intent.ACTION_SEND).setType(type).putExtra(Intent.EXTRA_TEXT, text)
    }

    /**
     * A chooser Intent that shares the image at the given content Uri.
     */
    fun getBitmapUriSharingIntent(uri: Uri, activity: Activity?, chooserTitle: String?): Intent {
        // The activity must be non-null. The read-URI grant lets the chosen app open the content
        // Uri.
        return ShareCompat.IntentBuilder(activity!!)
            .setType("image/png")
            .setStream(uri)
            .setChooserTitle(chooserTitle)
            .createChooserIntent()
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }

    /**
     * An Intent that opens this app's page in the system settings (e.g. to grant a permission that was denied for good).
     */
    fun getApplicationSettingsIntent(context: Context): Intent {
        // The Uri has the form package:<this app's package name>, which the settings screen uses
        // to pick the app.
        return Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
    }

    /**
     * An Intent that opens the given link in another app, in the given app package when one is named.
     */
    fun getThirdPartySharingIntent(context: Context, url: String, packageName: String?): Intent {
        // A null packageName leaves the Intent unrestricted, so any app that handles the link may
        // open it.
        return Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(packageName)
    }
}
