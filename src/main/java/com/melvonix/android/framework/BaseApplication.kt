package com.melvonix.android.framework

import android.app.Application
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * A base application class that holds the Firebase Analytics instance.
 */
open class BaseApplication : Application()
{

    /**
     * Stays null until onCreate runs, and is never reset.
     */
    var firebaseAnalytics: FirebaseAnalytics? = null

    //region Public

    override fun onCreate()
    {
        super.onCreate()

        // Must come after super.onCreate so the application context is fully set up.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
    }

    //endregion

}
