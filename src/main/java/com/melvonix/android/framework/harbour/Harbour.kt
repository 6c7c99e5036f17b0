/*
 * Records the base URL and application key in companion state readable from anywhere, then
 * registers this package's session provider and one shared identities controller with the
 * authentication framework.
 */
package com.melvonix.android.framework.harbour

import android.content.Context

import com.melvonix.android.framework.authenticate.AuthFramework
import com.melvonix.android.framework.harbour.identity.HarbourIdentitiesController
import com.melvonix.android.framework.harbour.identity.HarbourSessionProvider

class Harbour {

    companion object {
        /**
         * Both values stay empty until setupApplication runs; the private setter makes that call
         * their only writer.
         */
        var baseUrl: String = ""
            private set
        var applicationKey: String = ""
            private set

        fun setupApplication(context: Context, baseUrl: String, applicationKey: String, enableAnonymousSessions: Boolean = false, enableAutomaticSession: Boolean = false) {
            this.baseUrl = baseUrl
            this.applicationKey = applicationKey
            AuthFramework.initializeFramework(context)
                .enableSessions(HarbourSessionProvider(context, enableAnonymousSessions, enableAutomaticSession))
                .enableProfile(HarbourIdentitiesController.shared(context))
                .handleIdentitiesWith(HarbourIdentitiesController.shared(context))
        }
    }
}
