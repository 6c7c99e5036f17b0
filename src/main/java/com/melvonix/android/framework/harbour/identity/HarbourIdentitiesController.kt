/*
 * Connects the authentication framework's profile and identity interfaces to the Harbour REST
 * client and to app-private shared preferences. Saved identities are kept as a JSON array under
 * "identities" and the cached profile as JSON under "cachedProfile", both in the
 * "com.melvonix.harbour" preferences file. Network operations forward to HarbourRestClient and
 * pass each JsonRequestError through getAuthErrorFrom before calling the framework's listener, so
 * callers receive a HarbourAuthError or null. shared must run first, because the methods that
 * touch preferences or the network read the context it stores.
 */
package com.melvonix.android.framework.harbour.identity

import android.content.Context

import com.melvonix.android.framework.authenticate.AuthError
import com.melvonix.android.framework.authenticate.AuthSession
import com.melvonix.android.framework.authenticate.AuthUser
import com.melvonix.android.framework.authenticate.Person
import com.melvonix.android.framework.authenticate.ProfileProvider
import com.melvonix.android.framework.authenticate.identity.IdentityDelegate
import com.melvonix.android.framework.authenticate.identity.IdentityType
import com.melvonix.android.framework.harbour.HarbourAuthError
import com.melvonix.android.framework.harbour.HarbourRestClient
import com.melvonix.android.framework.harbour.installation.Installation
import com.melvonix.android.framework.volley.JsonRequestError

import java.util.UUID

import org.json.JSONArray
import org.json.JSONObject

class HarbourIdentitiesController : ProfileProvider, IdentityDelegate<HarbourIdentity> {

    companion object {
        private var singleton: HarbourIdentitiesController? = null
        private lateinit var context: Context

        /**
         * Creates the instance on the first call; later calls keep it but replace the stored
         * context with the caller's application context, so every user sees the one set last.
         */
        fun shared(context: Context): HarbourIdentitiesController {
            if (singleton == null)
                singleton = HarbourIdentitiesController()
            this.context = context.applicationContext
            return singleton!!
        }
    }

    /**
     * Returns null only when error is null. A JSON-object body is parsed as a server error; any
     * other case yields a HarbourAuthError whose JSON holds only the request error's message.
     */
    private fun getAuthErrorFrom(error: JsonRequestError?): AuthError? {
        try {
            error?.responseObject?.let {
                // Only JSON-object response bodies carry the error's code; any other body type is
                // caught below and reported, as a missing body is, as an unknown error.
                return HarbourAuthError(it as JSONObject)
            }
        } catch (ignored: ClassCastException) {}
        return error?.let { HarbourAuthError(JSONObject().put("message", it.message)) }
    }

    /**
     * USERPASS, EMAIL and SOCIAL are accepted; every other type is rejected.
     */
    override fun isIdentityTypeSupported(type: IdentityType): Boolean {
        return when (type) {
            IdentityType.USERPASS -> true
            IdentityType.EMAIL -> true
            IdentityType.SOCIAL -> true
            else -> false
        }
    }

    /**
     * Rebuilds identities from the stored array, skipping entries that are not objects or lack a
     * type. Each type string is upper-cased before IdentityType.valueOf, so "email" maps to EMAIL,
     * while an unknown name throws. A missing key gives an empty list.
     */
    override fun getSavedIdentities(): MutableList<HarbourIdentity> {
        val sharedPreferences = context.getSharedPreferences("com.melvonix.harbour", Context.MODE_PRIVATE)
        val identitiesList = mutableListOf<HarbourIdentity>()

        val identitiesJson = sharedPreferences.getString("identities", null)
        identitiesJson?.let { json ->
            val jsonArray = JSONArray(json)
            for (i in 0 until jsonArray.length()) {
                val identityJson = jsonArray.optJSONObject(i)?.takeIf { it.has("type") && it.optString("type") != null } ?: continue
                val identity = HarbourIdentity(IdentityType.valueOf(identityJson.optString("type").toUpperCase()))
                // Each identity is updated against the current user's profile, or against null
                // when there is no user or the profile is not a HarbourProfile.
                val user = AuthUser.current()
                identity.updateWithJson(identityJson, user?.profile as? HarbourProfile?)
                identitiesList.add(identity)
            }
        }

        return identitiesList
    }

    /**
     * Overwrites the whole stored array. Identities whose toJson returns null are dropped, so an
     * empty input stores [], and apply writes to disk in the background.
     */
    override fun saveIdentities(identities: MutableList<HarbourIdentity>) {
        val list = JSONArray()
        for (identity in identities) {
            identity.toJson()?.let {
                list.put(it)
            }
        }

        context.getSharedPreferences("com.melvonix.harbour", Context.MODE_PRIVATE).edit()
            .putString("identities", list.toString())
            .apply()
    }

    override fun addIdentity(
        identity: HarbourIdentity,
        user: AuthUser<*>,
        login: Boolean,
        listener: IdentityDelegate.CompletionListener
    ) {
        // The session the server returns is ignored here; only the mapped error reaches the
        // listener.
        HarbourRestClient.shared(context).addIdentity(context, identity, user, login, object : HarbourRestClient.ObjectRequestListener<AuthSession> {
            override fun onComplete(result: AuthSession?, error: JsonRequestError?) {
               listener.onComplete(getAuthErrorFrom(error))
            }
        })
    }

    override fun updateIdentity(
        identity: HarbourIdentity,
        user: AuthUser<*>,
        listener: IdentityDelegate.CompletionListener
    ) {}

    override fun verifyIdentity(
        identity: HarbourIdentity,
        challenge: String,
        user: AuthUser<*>,
        listener: IdentityDelegate.CompletionListener
    ) {}

    override fun activateIdentity(
        identity: HarbourIdentity,
        activationCode: String,
        user: AuthUser<*>,
        listener: IdentityDelegate.CompletionListener
    ) {
        // Like the other simple calls, this completes with null on success or with the mapped
        // AuthError on failure.
        HarbourRestClient.shared(context).activateIdentity(context, identity, activationCode, object : HarbourRestClient.SimpleRequestListener {
            override fun onComplete(error: JsonRequestError?) {
                listener.onComplete(getAuthErrorFrom(error))
            }
        })
    }

    override fun resendActivationCode(identity: HarbourIdentity, user: AuthUser<*>, listener: IdentityDelegate.CompletionListener) {
        HarbourRestClient.shared(context).resendActivationCode(context, identity, object : HarbourRestClient.SimpleRequestListener {
            override fun onComplete(error: JsonRequestError?) {
                listener.onComplete(getAuthErrorFrom(error))
            }
        })
    }

    override fun changeChallengeForIdentity(
        identity: HarbourIdentity,
        fromChallenge: String,
        toChallenge: String,
        invalidateSessions: Boolean,
        listener: IdentityDelegate.CompletionListener
    ) {
        HarbourRestClient.shared(context).changeChallenge(context, identity, fromChallenge, toChallenge, invalidateSessions, object : HarbourRestClient.SimpleRequestListener {
            override fun onComplete(error: JsonRequestError?) {
                listener.onComplete(getAuthErrorFrom(error))
            }
        })
    }

    override fun resetChallenge(identifier: String, identityType: IdentityType, listener: IdentityDelegate.CompletionListener) {
        HarbourRestClient.shared(context).resetChallenge(context, identifier, identityType, object : HarbourRestClient.SimpleRequestListener {
            override fun onComplete(error: JsonRequestError?) {
                listener.onComplete(getAuthErrorFrom(error))
            }
        })
    }

    override fun resendChallengeForIdentity(
        identity: HarbourIdentity,
        listener: IdentityDelegate.CompletionListener
    ) {}

    override fun loginWithIdentity(identity: HarbourIdentity, listener: IdentityDelegate.LoginListener) {
        HarbourRestClient.shared(context).loginWithIdentity(context, identity, object : HarbourRestClient.ObjectRequestListener<AuthSession> {
            override fun onComplete(result: AuthSession?, error: JsonRequestError?) {
                // Unlike addIdentity, this passes the session result to the listener together with
                // the mapped error.
                listener.onComplete(result, getAuthErrorFrom(error))
            }
        })
    }

    /**
     * Returns null when nothing is cached. The uuid field is parsed with UUID.fromString, which
     * throws on a missing or malformed value, and then updateWithJson applies the remaining
     * fields.
     */
    override fun getCachedProfile(): Person? {
        val sharedPreferences = context.getSharedPreferences("com.melvonix.harbour", Context.MODE_PRIVATE)
        val json = sharedPreferences.getString("cachedProfile", null)
        json?.let {
            val profileJson = JSONObject(it)
            val profile = HarbourProfile(UUID.fromString(profileJson.optString("uuid")))
            profile.updateWithJson(profileJson)
            return profile
        }
        return null
    }

    /**
     * Unlinks the profile from this installation before dropping the cached JSON; saved identities
     * are left in place.
     */
    override fun clearProfile() {
        Installation.current(context).unlinkProfile(context)
        val sharedPreferences = context.getSharedPreferences("com.melvonix.harbour", Context.MODE_PRIVATE)
        sharedPreferences.edit().remove("cachedProfile").apply()
    }

    /**
     * Stores whatever JSON the Person produces; getCachedProfile later reads it back as a
     * HarbourProfile and needs a uuid field in it.
     */
    override fun onUpdateProfile(person: Person) {
        val profileJson = person.toJson()
        val sharedPreferences = context.getSharedPreferences("com.melvonix.harbour", Context.MODE_PRIVATE)
        sharedPreferences.edit()
            .putString("cachedProfile", profileJson.toString())
            .apply()
    }
}
