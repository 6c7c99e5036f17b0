package com.melvonix.android.framework.orchestra

import android.content.Context

import com.melvonix.android.framework.authenticate.AuthFramework
import com.melvonix.android.framework.orchestra.identity.IdentitiesController
import com.melvonix.android.framework.orchestra.identity.OrchestraSessionProvider

/**
 * Main Entry point of the Framework
 */
@Deprecated("Use Harbour from com.melvonix.android.framework.harbour package instead.")
class Orchestrate {

    companion object {
        /**
         * The baseUrl of the Orchestra API
         */
        var baseUrl = ""
            /**
             * Only with() can change these values, so they reflect the most recent configuration
             * call.
             */
            private set

        /**
         * The applicationKey used with the Orchestra API
         */
        var applicationKey = ""
            private set

        /**
         * Configures AuthFramework with the sessions and profiles required
         */
        fun with(context: Context, applicationKey: String, baseUrl: String,
                 shouldEnableAnonymousSessions: Boolean = false) {

            // Assigned before the framework is initialised so that the session provider and
            // identities controller can read them.
            this.baseUrl = baseUrl
            this.applicationKey = applicationKey

            // Both the profile and identity handlers use the same shared IdentitiesController for
            // this context.
            AuthFramework.initializeFramework(context)
                    .enableSessions(OrchestraSessionProvider(context, shouldEnableAnonymousSessions))
                    .enableProfile(IdentitiesController.shared(context))
                    .handleIdentitiesWith(IdentitiesController.shared(context))
        }
    }
}
