/*
 * Supplies authentication sessions for the Harbour backend. It asks the REST client for anonymous
 * sessions, keeps the current session as a string in private shared preferences, and clears it on
 * logout. Request errors become AuthError values through getErrorFrom when the response body is a
 * JSON object.
 */
package com.melvonix.android.framework.harbour.identity

import android.content.Context
import android.util.Log

import com.melvonix.android.framework.authenticate.AuthError
import com.melvonix.android.framework.authenticate.AuthSession
import com.melvonix.android.framework.authenticate.SessionProvider
import com.melvonix.android.framework.harbour.HarbourAuthError
import com.melvonix.android.framework.harbour.HarbourRestClient
import com.melvonix.android.framework.volley.JsonRequestError

import org.json.JSONObject

class HarbourSessionProvider(context: Context, enableAnonymousSessions: Boolean, private val enableAutomaticSession: Boolean) : SessionProvider {
    /**
     * Keeping the application context stops the provider from holding on to an Activity.
     */
    private val context: Context = context.applicationContext
    private val isAnonymousSessionsEnabled: Boolean = enableAnonymousSessions

    private fun getErrorFrom(error: JsonRequestError?): AuthError? {
        try {
            (error?.responseObject as JSONObject?)?.let {
                return HarbourAuthError(it)
            }
        } catch (e: ClassCastException) {
        }
        return null
    }

    override fun isAutomaticSessionEnabled() = enableAutomaticSession

    override fun createSession(listener: SessionProvider.CompletionListener) {
        // With anonymous sessions off, the listener completes at once with no session and no
        // error, and no request is made.
        if (!isAnonymousSessionsEnabled) {
            listener.onComplete(null, null)
            return
        }
        HarbourRestClient.shared(context).createAnonymousSession(context,
            object: HarbourRestClient.ObjectRequestListener<AuthSession?> {
            override fun onComplete(result: AuthSession?, error: JsonRequestError?) {
                listener.onComplete(result, getErrorFrom(error))
            }
        })
    }

    override fun getCachedSession(): AuthSession? {
        context.getSharedPreferences("com.melvonix.harbour", Context.MODE_PRIVATE)?.let { prefs ->
            prefs.getString("session", null)?.let { string ->
                return if (string.isNotEmpty()) AuthSession(string.toByteArray()) else null
            }
        }
        return null
    }

    override fun cacheSession(session: AuthSession) {
        val prefs = context.getSharedPreferences("com.melvonix.harbour", Context.MODE_PRIVATE)
        prefs.edit().putString("session", String(session.bytes)).apply()
    }

    override fun deleteSession(listener: SessionProvider.CompletionListener) {
        val prefs = context.getSharedPreferences("com.melvonix.harbour", Context.MODE_PRIVATE)
        // The local session is removed before logout starts, so it is gone even when the server
        // call fails.
        prefs.edit().remove("session").apply()
        HarbourRestClient.shared(context).logout(context, object : HarbourRestClient.SimpleRequestListener {
            override fun onComplete(error: JsonRequestError?) {
                // This logs at error level on every completion, even when error is null, and the
                // listener always receives a null session.
                Log.e("Harbour: ", "Error while logging out: $error")
                listener.onComplete(null, getErrorFrom(error))
            }
        })
    }
}
