/*
 * Gives any Activity the application's FirebaseAnalytics instance, or null when the application is
 * not a BaseApplication.
 */
@file:JvmName("BaseApplicationKt")

package com.melvonix.android.framework

import android.app.Activity
import com.google.firebase.analytics.FirebaseAnalytics

val Activity.firebaseAnalytics: FirebaseAnalytics?
    get()
    {
        // A failed cast becomes null instead of an exception.
        val baseApplication = try { this.application as BaseApplication } catch (e: ClassCastException) { null }
        // Still null if BaseApplication.onCreate has not yet run.
        return baseApplication?.firebaseAnalytics
    }
