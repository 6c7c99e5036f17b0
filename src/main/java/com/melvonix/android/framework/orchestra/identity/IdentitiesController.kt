/*
 * Keeps a single controller that forwards identity actions (login, adding, activating, changing or
 * resetting a challenge) to the shared OrchestraRestClient, and stores saved identities and the
 * cached profile as JSON strings in the private "com.melvonix.orchestra" shared preferences. Each
 * REST callback's JsonRequestError goes through getAuthErrorFrom, so listeners get null on success
 * or an OrchestraAuthError on failure. Every method reads the companion's context, which only
 * shared(context) sets, so shared must run before any other call.
 */
package com.melvonix.android.framework.orchestra.identity

import android.content.Context

import com.melvonix.android.framework.authenticate.AuthError
import com.melvonix.android.framework.authenticate.AuthSession
import com.melvonix.android.framework.authenticate.AuthUser
import com.melvonix.android.framework.authenticate.Person
import com.melvonix.android.framework.authenticate.ProfileProvider
import com.melvonix.android.framework.authenticate.identity.IdentityDelegate
import com.melvonix.android.framework.authenticate.identity.IdentityType
import com.melvonix.android.framework.orchestra.OrchestraAuthError
import com.melvonix.android.framework.orchestra.OrchestraRestClient
import com.melvonix.android.framework.orchestra.installation.Installation
import com.melvonix.android.framework.volley.JsonRequestError

import java.util.UUID

import org.json.JSONArray
import org.json.JSONObject

@Deprecated("Use HarbourIdentitiesController from com.melvonix.android.framework.harbour package instead.")
class IdentitiesController : ProfileProvider, IdentityDelegate<OrchestraIdentity> {

    companion object {
        /**
         * Reading this before the first shared(context) call throws
         * UninitializedPropertyAccessException, because it is lateinit.
         */
        private lateinit var context: Context

        private var singleton: IdentitiesController? = null
        /**
         * The instance is created on the first call and reused after that, but the stored context
         * is replaced on every call with the latest caller's application context.
         */
        fun shared(context: Context): IdentitiesController {
            if (singleton == null) {
                singleton = IdentitiesController()
            }
            // The application context is kept instead of the given one, so this static field does
            // not hold on to a short-lived Activity.
            Companion.context = context.applicationContext
            return singleton!!
        }
    }

    /**
     * Maps a request outcome to an AuthError. A null error gives null, which means success. A JSON
     * object body is wrapped as is. A null body, or a body of another type, becomes an error that
     * carries only the request's message. For example, a JSONArray body makes the cast throw, the
     * catch ignores that, and the result is {"message": error.message}.
     */
    private fun getAuthErrorFrom(error: JsonRequestError?): AuthError? {
        try {
            val err = error?.responseObject as JSONObject?
            if (err != null) {
                return OrchestraAuthError(err)
            }
        } catch (e: ClassCastException) {}

        // A failed request without a structured error, or with no response body, is an unknown
        // error; null means the call succeeded.
        return error?.let { OrchestraAuthError(JSONObject().put("message", it.message)) }
    }

    override fun verifyIdentity(
        identity: OrchestraIdentity,
        challenge: String,
        user: AuthUser<*>,
        listener: IdentityDelegate.CompletionListener
    ) {
    }

    override fun changeChallengeForIdentity(
        identity: OrchestraIdentity,
        fromChallenge: String,
        toChallenge: String,
        invalidateSessions: Boolean,
        listener: IdentityDelegate.CompletionListener
    ) {
        val restClient = OrchestraRestClient.shared(context)
        restClient.changeChallenge(context, identity, fromChallenge, toChallenge, invalidateSessions, object: OrchestraRestClient.SimpleRequestListener {
            override fun onComplete(error: JsonRequestError?) {
                listener.onComplete(getAuthErrorFrom(error))
            }
        })
    }

    override fun resetChallenge(
        identifier: String,
        identityType: IdentityType,
        listener: IdentityDelegate.CompletionListener
    ) {
        val restClient = OrchestraRestClient.shared(context)
        restClient.resetChallenge(context, identifier, identityType, object: OrchestraRestClient.SimpleRequestListener {
            override fun onComplete(error: JsonRequestError?) {
                listener.onComplete(getAuthErrorFrom(error))
            }
        })
    }

    /**
     * Only USERPASS and EMAIL are supported; PHONE and every other type report false.
     */
    override fun isIdentityTypeSupported(type: IdentityType): Boolean {
        return when (type) {
            IdentityType.USERPASS -> true
            IdentityType.EMAIL -> true
            else -> false
        }
    }

    /**
     * Rebuilds identities from the "identities" array written by saveIdentities and returns an
     * empty list if nothing was saved. Entries that are not objects, or that have no "type" key,
     * are skipped.
     */
    override fun getSavedIdentities(): List<OrchestraIdentity> {
        val preferences = context.getSharedPreferences("com.melvonix.orchestra", Context.MODE_PRIVATE)
        val identities: MutableList<OrchestraIdentity> = mutableListOf()
        val identitiesJson = JSONArray(preferences.getString("identities", null) ?: return identities)
        for (i in 0..identitiesJson.length() - 1) {
            val identityJson = identitiesJson.optJSONObject(i)?.run {
                if (has("type") && optString("type") != null) {
                    this
                } else {
                    null
                }
            } ?: continue

            val identityTypeKey = identityJson.optString("type")
            // The stored lowercase type is uppercased to match the enum; for example "email"
            // becomes EMAIL. A name that matches no constant makes valueOf throw
            // IllegalArgumentException out of this method.
            val identityType = IdentityType.valueOf(identityTypeKey.uppercase())
            val identity = OrchestraIdentity(identityType)
            // If there is no current user, or the profile is not an OrchestraProfile, null is
            // passed, so the profile uuid can only come from the entry's own "user_profile_uuid".
            AuthUser.current()?.profile.let {
                val orchestraProfile = it as? OrchestraProfile
                identity.updateWithJson(identityJson, orchestraProfile)
            }
            identities.add(identity)
        }
        return identities
    }

    /**
     * Unlinks the installation first and then drops the cached profile; saved identities are left
     * in place.
     */
    override fun clearProfile() {
        val installation = Installation.current(context)
        installation.unlinkProfile(context)
        val prefs = context.getSharedPreferences ("com.melvonix.orchestra", Context.MODE_PRIVATE)
        prefs.edit().remove("cachedProfile").apply()
    }

    override fun getCachedProfile(): Person? {
        val preferences = context.getSharedPreferences("com.melvonix.orchestra", Context.MODE_PRIVATE)
        // If nothing is cached, the result is null. A malformed string makes JSONObject throw
        // JSONException, and a missing "uuid" gives an empty string, which UUID.fromString
        // rejects.
        val cachedProfile = preferences.getString("cachedProfile", null) ?: return null
        val json = JSONObject(cachedProfile)
        val uuid = UUID.fromString(json.optString("uuid"))
        val person = OrchestraProfile(uuid).apply {
            updateWithJson(json)
        }
        return person
    }

    /**
     * Stores the person's JSON under the same key that getCachedProfile and clearProfile use.
     */
    override fun onUpdateProfile(person: Person) {
        person.toJson().let {
            val preferences = context.getSharedPreferences ("com.melvonix.orchestra", Context.MODE_PRIVATE)
            preferences.edit().putString("cachedProfile", it.toString()).apply()
        }
    }

    /**
     * Replaces the whole stored array, and identities whose toJson returns null are left out.
     * apply() updates the in-memory preferences at once and writes to disk asynchronously.
     */
    override fun saveIdentities(identities: List<OrchestraIdentity>) {
        val identitiesJson = JSONArray()

        identities.forEach {
            val identityInfo = it.toJson()
            if (identityInfo != null) {
                identitiesJson.put(identityInfo)
            }
        }
        val preferences = context.getSharedPreferences ("com.melvonix.orchestra", Context.MODE_PRIVATE)
        preferences.edit().putString("identities", identitiesJson.toString()).apply()
    }

    override fun addIdentity(
        identity: OrchestraIdentity,
        user: AuthUser<*>,
        login: Boolean,
        listener: IdentityDelegate.CompletionListener
    ) {
        val restClient = OrchestraRestClient.shared(context)
        restClient.addIdentity(context, identity, user, login, object: OrchestraRestClient.ObjectRequestListener<AuthSession> {
            override fun onComplete(result: AuthSession?, error: JsonRequestError?) {
                // Any AuthSession the server returns is dropped here; the listener learns only
                // whether the call failed.
                listener.onComplete(getAuthErrorFrom(error))
            }

        })
    }

    override fun updateIdentity(
        identity: OrchestraIdentity,
        user: AuthUser<*>,
        listener: IdentityDelegate.CompletionListener
    ) {
    }

    override fun activateIdentity(
        identity: OrchestraIdentity,
        activationCode: String,
        user: AuthUser<*>,
        listener: IdentityDelegate.CompletionListener
    ) {
        val restClient = OrchestraRestClient.shared(context)

        restClient.activateIdentity(context, identity, activationCode, object: OrchestraRestClient.SimpleRequestListener{
            override fun onComplete(error: JsonRequestError?) {
                listener.onComplete(getAuthErrorFrom(error))
            }
        })

    }

    override fun resendActivationCode(
        identity: OrchestraIdentity,
        user: AuthUser<*>,
        listener: IdentityDelegate.CompletionListener
    ) {
    }

    override fun resendChallengeForIdentity(identity: OrchestraIdentity, listener: IdentityDelegate.CompletionListener) {
    }

    override fun loginWithIdentity(
        identity: OrchestraIdentity,
        listener: IdentityDelegate.LoginListener
    ) {
        val restClient = OrchestraRestClient.shared(context)
        restClient.loginWithIdentity(context, identity, object : OrchestraRestClient.ObjectRequestListener<AuthSession> {
            override fun onComplete(result: AuthSession?, error: JsonRequestError?) {
                // Unlike addIdentity, the session is handed to the listener along with the mapped
                // error.
                listener.onComplete(result, getAuthErrorFrom(error))
            }
        })
    }
}
