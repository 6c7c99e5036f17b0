/*
 * Supplies authentication sessions under the SessionProvider contract. Anonymous sessions are
 * requested from the shared OrchestraRestClient, and a session is cached as a string in a private
 * preferences file under the key "session". Deleting a session clears that cache before asking the
 * server to log out. Server error bodies that are JSON objects become OrchestraAuthError.
 */
package com.melvonix.android.framework.orchestra.identity

import android.content.Context
import android.util.Log
import com.melvonix.android.framework.authenticate.AuthError
import com.melvonix.android.framework.authenticate.AuthSession
import com.melvonix.android.framework.authenticate.SessionProvider
import com.melvonix.android.framework.orchestra.OrchestraAuthError
import com.melvonix.android.framework.orchestra.OrchestraRestClient
import com.melvonix.android.framework.volley.JsonRequestError
import org.json.JSONObject

/**
 * Deprecated in favor of HarbourSessionProvider. It provides the authentication session for one given Orchestra setup.
 *
 */
@Deprecated("Use HarbourSessionProvider from com.melvonix.android.framework.harbour package instead.")
class OrchestraSessionProvider(context: Context, enableAnonymousSessions: Boolean, private val createAnonymousSessionsByDefault: Boolean = false) : SessionProvider {

    /**
     * Keeps the application context so the provider does not hold on to an Activity passed in.
     */
    private val context:Context = context.applicationContext

    private val isAnonymousSessionsEnabled: Boolean = enableAnonymousSessions

    /**
     * Returns null when there is no error or when the response body is not a JSONObject.
     */
    private fun getErrorFrom(error: JsonRequestError?): AuthError? {
        return try {
            (error?.getResponseObject() as? JSONObject)?.let { OrchestraAuthError(it) }
        } catch (e: ClassCastException) {
            null
        }
    }

    /**
     * Depends only on createAnonymousSessionsByDefault, not on whether anonymous sessions are
     * enabled.
     */
    override fun isAutomaticSessionEnabled(): Boolean {
        return createAnonymousSessionsByDefault
    }

    override fun createSession(listener: SessionProvider.CompletionListener) {
        // With anonymous sessions disabled, the listener is called at once with no session and no
        // error, and no request is made.
        if (!isAnonymousSessionsEnabled) {
            listener.onComplete(null, null)
            return
        }

        OrchestraRestClient.shared(context).createAnonymousSession(context, object : OrchestraRestClient.ObjectRequestListener<AuthSession> {
            override fun onComplete(result: AuthSession?, error: JsonRequestError?) {
                listener.onComplete(result, getErrorFrom(error))
            }
        })
    }

    override fun getCachedSession(): AuthSession? {
        val sharedPreferences = context.getSharedPreferences("com.melvonix.orchestra", Context.MODE_PRIVATE)
        return sharedPreferences.getString("session", null)?.let {
            // A stored empty string counts as no session.
            if (it.isEmpty()) null else AuthSession(it.toByteArray())
        }
    }

    override fun cacheSession(session: AuthSession) {
        val sharedPreferences = context.getSharedPreferences("com.melvonix.orchestra", Context.MODE_PRIVATE)
        // Converts the bytes with the platform default charset, matching toByteArray in
        // getCachedSession.
        sharedPreferences.edit().putString("session", String(session.getBytes())).apply()
    }

    override fun deleteSession(listener: SessionProvider.CompletionListener) {
        val sharedPreferences = context.getSharedPreferences("com.melvonix.orchestra", Context.MODE_PRIVATE)
        // Removes the cached session before the logout request, so it is gone even if logout
        // fails.
        sharedPreferences.edit().remove("session").apply()

        OrchestraRestClient.shared(context).logout(context, object : OrchestraRestClient.SimpleRequestListener {
            override fun onComplete(error: JsonRequestError?) {
                Log.e("Orchestra: ", "Error while logging out: $error");
                // The listener always gets a null session, and only the error varies.
                listener.onComplete(null, getErrorFrom(error))
            }
        })
    }

}
