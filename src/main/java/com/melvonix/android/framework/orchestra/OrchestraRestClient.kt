package com.melvonix.android.framework.orchestra

import android.content.Context

import com.melvonix.android.framework.authenticate.AuthSession
import com.melvonix.android.framework.authenticate.AuthUser
import com.melvonix.android.framework.authenticate.identity.IdentityType
import com.melvonix.android.framework.orchestra.identity.OrchestraIdentity
import com.melvonix.android.framework.orchestra.identity.OrchestraProfile
import com.melvonix.android.framework.orchestra.installation.Installation
import com.melvonix.android.framework.orchestra.installation.Subscription
import com.melvonix.android.framework.orchestra.settings.Setting
import com.melvonix.android.framework.volley.JsonRequestError
import com.melvonix.android.framework.volley.JsonRestClient
import com.melvonix.android.framework.volley.RequestBuilder
import com.melvonix.android.framework.volley.RequestError

import java.util.UUID

import org.json.JSONException
import org.json.JSONObject

/**
 * A REST Client style networking layer used exclusively for communication with Apptivity Cloud
 */
@Deprecated("Use HarbourRestClient from com.melvonix.android.framework.harbour package instead.")
class OrchestraRestClient protected constructor(context: Context): JsonRestClient(context) {

    companion object {

        /**
         * Holds the first client built; every later call to shared returns that same instance, so
         * the Context passed on those later calls is not used.
         */
        private var singleton: OrchestraRestClient? = null

        fun shared(context: Context): OrchestraRestClient {
            // The check and the assignment are not synchronized, so two threads calling shared at
            // the same moment can each build a client; callers should reach it from one thread.
            if (singleton == null) {
                singleton = OrchestraRestClient(context)
            }
            return singleton!!
        }
    }

    /**
     * A simple listener contract for basic requests
     */
    interface SimpleRequestListener {
        fun onComplete(error: JsonRequestError?)
    }

    /**
     * A listener contract for requests that return an array of objects
     */
    interface ListRequestListener<T> {
        fun onComplete(list: ArrayList<T>, error: JsonRequestError?)
    }

    /**
     * A listener contract for requests which return a record / model object
     */
    interface ObjectRequestListener<in T> {
        fun onComplete(result: T?, error: JsonRequestError?)
    }

    /**
     * These headers are set once, when the singleton is built, so the application key is read from
     * Orchestrate only at that time. A key set after the first call to shared is not picked up.
     */
    init {
        putHeader("X-Application-Key", Orchestrate.applicationKey)
        putHeader("X-Harbour-Application-Key", Orchestrate.applicationKey)
    }

    override fun getBaseUrl(): String {
        return Orchestrate.baseUrl
    }

    /**
     * The Authorization header is refreshed before every request is built, so a session gained or
     * lost since the last call is reflected. When no session exists the header is removed, so a
     * stale bearer token is never sent after logout.
     */
    override fun onCreateRequestBuilder(builder: RequestBuilder) {
        super.onCreateRequestBuilder(builder)
        if (AuthUser.current().session != null) {
            putHeader("Authorization", "Bearer ${AuthUser.current().session!!.token}")
        } else {
            removeHeader("Authorization")
        }
    }

    /**
     * Create an anonymous session for the current device
     *
     * @param context The android context used to make this call
     * @param listener The listener called when the request completes
     */
    fun createAnonymousSession(context: Context, listener: ObjectRequestListener<AuthSession>) {
        POST(context, "anonymous/session")
            .setResponseListener(object : RequestBuilder.OnResponseListener<JSONObject> {

                override fun onSuccess(result: JSONObject, fromCache: Boolean) {
                    // JSONObject.optString returns an empty string, not null, for a missing key,
                    // so this null check always passes. A response without a token still makes the
                    // app become a user whose session holds an empty token.
                    val sessionToken = result?.optString("session_token")
                    val profileJson = result?.optJSONObject("profile")
                    if (sessionToken != null) {
                        // The session id is generated on the device and is never sent by the
                        // server; only the token identifies the session to the backend.
                        val sessionId = UUID.randomUUID().toString()
                        AuthUser.becomeUser(AuthSession(sessionId, sessionToken))
                    }
                    if (profileJson != null) {
                        // UUID.fromString throws IllegalArgumentException when "uuid" is missing
                        // or malformed, and that exception escapes the response listener.
                        val uuid = UUID.fromString(profileJson.optString("uuid"))
                        val profile = OrchestraProfile(uuid)
                        AuthUser.current().associateWith(profile)
                    }
                    // The header is set here as well as in onCreateRequestBuilder, so requests
                    // already being built before the next builder call also carry the new token.
                    AuthUser.current().session?.let {
                        putHeader("Authorization", "Bearer ${it.token}")
                    }
                    // The listener receives whatever session is current after the updates above,
                    // which is the previous session when no token was applied.
                    listener.onComplete(AuthUser.current().session, null)
                }

                override fun onError(error: RequestError) {
                    listener.onComplete(null, JsonRequestError(error))
                }

            }).dispatchIn(requestQueue)
    }

    /**
     * Relate a new identity to an existing profile
     *
     * @param context The android context used to make this call
     * @param identity The identity to associate. This can be an email, phone number, social network
     * provider or anything else you support. The challenge should be either a password or bearer token
     * @param user The user whose profile is sent along with the identity
     * @param login If true, the "login" URL parameter is set so the identifier and challenge of the
     * identity are used to login
     * @param listener The listener called when the request completes with the current user session
     */
    fun addIdentity(context: Context, identity: OrchestraIdentity, user: AuthUser<*>, login: Boolean, listener: ObjectRequestListener<AuthSession>) {

        // The user's own profile fields are sent first, and the identity fields are written over
        // them, so a profile key named uuid, identifier, type or challenge is replaced by the
        // identity's value.
        val profile = user.profile

        val json = profile?.toJson() ?: JSONObject()
        // The identity uuid and the type name are lower-cased before sending; for example the enum
        // name EMAIL is sent as "email".
        json.put("uuid", identity.uuid.toString().toLowerCase()).put("identifier", identity.identifier).put("type", identity.identityType.name.toLowerCase()).put("challenge", identity.challenge)
        // The profile uuid is only sent when the profile is an OrchestraProfile; other profile
        // types are sent without it.
        user.profile?.let {
            if (it is OrchestraProfile) {
                json.put("user_profile_uuid", it.uuid.toString().toLowerCase())
            }
        }

        val builder = POST(context, "identity").setBody(json).setResponseListener(object : RequestBuilder.OnResponseListener<JSONObject> {

            override fun onSuccess(result: JSONObject, fromCache: Boolean) {
                val sessionToken = result?.optString("session_token")
                val profileJson = result?.optJSONObject("profile")
                val identitiesArray = result?.optJSONArray("identities")
                // optString never yields null, so an empty token is treated as absent and the
                // session is only replaced when the response carries a token.
                if (!sessionToken.isNullOrEmpty()) {
                    val sessionId = UUID.randomUUID().toString()
                    AuthUser.becomeUser(AuthSession(sessionId, sessionToken))
                    putHeader("Authorization", "Bearer $sessionToken")
                }
                if (profileJson != null) {
                    val uuid = UUID.fromString(profileJson.optString("uuid"))
                    val profile = OrchestraProfile(uuid)
                    profile.updateWithJson(profileJson)
                    AuthUser.current().associateWith(profile)
                }
                if (identitiesArray != null) {
                    val identities = ArrayList<OrchestraIdentity>()
                    // length() - 1 >= 0 is the same as a non-empty array. An empty array still
                    // reaches the assignment below, which clears the user's identities.
                    if (identitiesArray.length() - 1 >= 0) {
                        for (i in 0..identitiesArray.length() - 1) {
                            val identityJson = identitiesArray.optJSONObject(i)
                            // IdentityType.valueOf throws IllegalArgumentException when the type
                            // is unknown or empty. Types are upper-cased first, so for example
                            // "email" maps to EMAIL.
                            val type = IdentityType.valueOf(identityJson.optString("type").toUpperCase())
                            val identity = OrchestraIdentity(type)
                            // This cast throws ClassCastException if the current profile is not an
                            // OrchestraProfile, for example when the response held no profile and
                            // the user had another profile type.
                            identity.updateWithJson(identityJson, AuthUser.current().profile as OrchestraProfile)
                            identities.add(identity)
                        }
                    }
                    // The whole identity list is replaced rather than merged, so identities
                    // missing from the response are dropped locally.
                    AuthUser.current().setIdentities(identities)
                }
                listener.onComplete(AuthUser.current().session, null)
            }

            override fun onError(error: RequestError) {
                listener.onComplete(null, JsonRequestError(error))
            }

        })
        // The login parameter is added after the listener is attached but before dispatch; adding
        // it after dispatchIn would not affect the request already sent.
        if (login) {
            builder.putUrlParameter("login", "true")
        }
        builder.dispatchIn(requestQueue)
    }

    /**
     * Login with an existing identity
     *
     * The purpose of this method is to, given an existing identity and challenge,
     * fetch the appropriate Apptivity Cloud Profile and generate a new session. Then it will append the bearer
     * token to every future request you make with a client
     *
     * @param context The android context used to make this call
     * @param identity The identity to associate. This can be an email, phone number, social network
     * provider or anything else you support. The challenge should be either a password or bearer token
     * @param listener The listener called when the request completes with the current user session
     */
    fun loginWithIdentity(context: Context, identity: OrchestraIdentity, listener: ObjectRequestListener<AuthSession>) {

        // The type is sent lower-cased, in the same form that addIdentity uses.
        POST(context, "identity/session").putBody("identifier", identity.identifier).putBody("challenge", identity.challenge).putBody("type", identity.identityType.name.toLowerCase()).setResponseListener(object : RequestBuilder.OnResponseListener<JSONObject> {

            override fun onSuccess(result: JSONObject, fromCache: Boolean) {
                val sessionToken = result?.optString("session_token")
                val profileJson = result?.optJSONObject("profile")
                val identitiesArray = result?.optJSONArray("identities")
                if(sessionToken != null) {
                    val sessionId = UUID.randomUUID().toString()
                    AuthUser.becomeUser(AuthSession(sessionId, sessionToken))
                    putHeader("Authorization", "Bearer $sessionToken")
                }
                if(profileJson != null) {
                    val uuid = UUID.fromString(profileJson.optString("uuid"))
                    val profile = OrchestraProfile(uuid)
                    profile.updateWithJson(profileJson)
                    AuthUser.current().associateWith(profile)
                }
                if(identitiesArray != null) {
                    val identities = ArrayList<OrchestraIdentity>()
                    if(identitiesArray.length() - 1 >= 0) {
                        for (i in 0..identitiesArray.length() - 1) {
                            val identityJson = identitiesArray.optJSONObject(i)
                            val type = IdentityType.valueOf(identityJson.optString("type").toUpperCase())
                            val identity = OrchestraIdentity(type)
                            // Unlike the error path below, this cast is not safe and throws if the
                            // current profile is not an OrchestraProfile.
                            identity.updateWithJson(identityJson, AuthUser.current().profile as OrchestraProfile)
                            identities.add(identity)
                        }
                    }
                    AuthUser.current().setIdentities(identities)
                }
                listener.onComplete(AuthUser.current().session, null)
            }

            override fun onError(error: RequestError) {
                // On failure the server may describe the identity it found in error.identity. That
                // identity is stored as the user's only identity before the error is reported, so
                // callers can inspect it.
                val jsonError = JsonRequestError(error)
                val responseJson = jsonError.responseObject as? JSONObject
                if(responseJson != null) {
                    val errorJson = responseJson.optJSONObject("error")
                    if (errorJson != null) {
                        val identityJson = errorJson.optJSONObject("identity")
                        if(identityJson != null) {
                            val identities = ArrayList<OrchestraIdentity>()
                            val type = IdentityType.valueOf(identityJson.optString("type").toUpperCase())
                            val identity = OrchestraIdentity(type)
                            // A safe cast is used here, so a non-Orchestra profile passes null
                            // instead of throwing.
                            identity.updateWithJson(identityJson, AuthUser.current().profile as? OrchestraProfile)
                            identities.add(identity)
                            AuthUser.current().setIdentities(identities)
                        }
                    }
                }
                listener.onComplete(null, jsonError)
            }

        }).dispatchIn(requestQueue)
    }

    /**
     * Verify an email address or other identity that is not already active.
     *
     * @param context The android context used to make this call
     * @param identity The identity to activate
     * @param activationCode The code used to activate the identity
     * @param listener The listener called when the request completes.
     */
    fun activateIdentity(context: Context, identity: OrchestraIdentity, activationCode: String, listener: SimpleRequestListener) {
        // Only success or failure is reported; the response body is ignored.
        POST(context, "identity/activate")
                .putBody("type", identity.identityType.name.toLowerCase())
                .putBody("identifier", identity.identifier)
                .putBody("activation_code", activationCode)
                .setResponseListener(object : RequestBuilder.OnResponseListener<JSONObject> {

                    override fun onSuccess(result: JSONObject, fromCache: Boolean) {
                        listener.onComplete(null)
                    }

                    override fun onError(error: RequestError) {
                        listener.onComplete(JsonRequestError(error))
                    }

                }).dispatchIn(requestQueue)
    }

    /**
     * Invalidate the current session
     *
     * @param context The android context used to make this call
     * @param listener The listener called when the request completes
     */
    fun logout(context: Context, listener: SimpleRequestListener) {
        // Only the server-side session is deleted. The local AuthUser session and the
        // Authorization header are left unchanged here.
        DELETE(context, "identity/session").setResponseListener(object : RequestBuilder.OnResponseListener<JSONObject> {

            override fun onSuccess(result: JSONObject, fromCache: Boolean) {
                listener.onComplete(null)
            }

            override fun onError(error: RequestError) {
                listener.onComplete(JsonRequestError(error))
            }

        }).dispatchIn(requestQueue)
    }

    /**
     * Change a password or bearer token
     *
     * @param identity The identity to update the challenge for
     * @param fromChallenge The old challenge
     * @param toChallenge The new challenge
     * @param invalidateSessions If true, all current sessions for the identity will be terminated
     * @param listener The listener called when the request completes
     */
    fun changeChallenge(context: Context, identity: OrchestraIdentity, fromChallenge: String, toChallenge: String, invalidateSessions: Boolean, listener: SimpleRequestListener) {
        // invalidate_sessions is sent as the text "true" or "false" in the URL. The identity uuid
        // is used with its default casing, unlike other paths that lower-case it.
        POST(context, "identity/${identity.uuid}/challenge").putUrlParameter("invalidate_sessions", invalidateSessions.toString()).putBody("old_challenge", fromChallenge).putBody("challenge", toChallenge).setResponseListener(object : RequestBuilder.OnResponseListener<JSONObject> {

            override fun onSuccess(result: JSONObject, fromCache: Boolean) {
                listener.onComplete(null)
            }

            override fun onError(error: RequestError) {
                listener.onComplete(JsonRequestError(error))
            }

        }).dispatchIn(requestQueue)
    }

    /**
     * Request a new challenge/temporary password be created for a specific identity
     *
     * @param context The android context used to make this call
     * @param identifier The identifier to lookup
     * @param type The identity type to lookup
     * @param listener The listener called when the request completes
     */
    fun resetChallenge(context: Context, identifier: String, type: IdentityType, listener: SimpleRequestListener) {
        POST(context, "identity/reset").putBody("identifier", identifier).putBody("type", type.name.toLowerCase()).setResponseListener(object : RequestBuilder.OnResponseListener<JSONObject> {

            override fun onSuccess(result: JSONObject, fromCache: Boolean) {
                listener.onComplete(null)
            }

            override fun onError(error: RequestError) {
                listener.onComplete(JsonRequestError(error))
            }

        }).dispatchIn(requestQueue)
    }

    /**
     * Fetches the profile and identities for the current session
     *
     * @param context The android context used to make this call
     */
    fun fetchProfile(context: Context, listener: ObjectRequestListener<OrchestraProfile>) {
        // The identities are stored on the current user, but the fetched profile is only passed to
        // the listener and is not associated with AuthUser.
        GET(context, "profiles/me").setResponseListener(object : RequestBuilder.OnResponseListener<JSONObject> {

            override fun onSuccess(result: JSONObject, fromCache: Boolean) {
                val identitiesArray = result.optJSONArray("identities")
                if (identitiesArray != null) {
                    val identities = ArrayList<OrchestraIdentity>()
                    if (identitiesArray.length() - 1 >= 0) {
                        for (i in 0..identitiesArray.length() - 1) {
                            val identityJson = identitiesArray.optJSONObject(i)
                            val type = IdentityType.valueOf(identityJson.optString("type").toUpperCase())
                            val identity = OrchestraIdentity(type)
                            // This cast throws when the current user has no OrchestraProfile yet,
                            // so an anonymous or login session should exist before this call.
                            identity.updateWithJson(identityJson, AuthUser.current().profile as OrchestraProfile)
                            identities.add(identity)
                        }
                    }
                    AuthUser.current().setIdentities(identities)
                }
                // A missing "uuid" makes UUID.fromString throw after the identities have already
                // been replaced.
                val uuid = UUID.fromString(result.optString("uuid"))
                val profile = OrchestraProfile(uuid)
                profile.updateWithJson(result)
                listener.onComplete(profile, null)
            }

            override fun onError(error: RequestError) {
                listener.onComplete(null, JsonRequestError(error))
            }

        }).dispatchIn(requestQueue)
    }

    /**
     * Update the members profile with new information
     *
     * @param context The android context used to make this call
     * @param orchestraProfile The profile to update
     * @param listener The listener called when the request completes
     */
    fun updateProfile(context: Context, orchestraProfile: OrchestraProfile, listener: ObjectRequestListener<OrchestraProfile>) {
        PATCH(context, "data/user_profiles/${orchestraProfile.uuid.toString().toLowerCase()}").setBody(orchestraProfile.toJson()).setResponseListener(object : RequestBuilder.OnResponseListener<JSONObject> {

            override fun onSuccess(result: JSONObject, fromCache: Boolean) {
                // The local profile is associated only after the server accepts the PATCH; the
                // response body is not read back into it.
                AuthUser.current()?.associateWith(orchestraProfile)
                listener.onComplete(orchestraProfile, null)
            }

            override fun onError(error: RequestError) {
                // On error the listener still receives the unsaved profile, together with the
                // error, so callers must check the error before trusting the data.
                listener.onComplete(orchestraProfile, JsonRequestError(error))
            }

        }).dispatchIn(requestQueue)
    }

    /**
     * Create a new installation
     *
     * @param context The android context used to make this call
     * @param installation The installation to create
     * @param listener The listener called when the request completes
     */
    @Throws(JSONException::class)
    fun createInstallation(context: Context, installation: Installation, listener: SimpleRequestListener?) {
        POST(context, "installations").setBody(installation.toJson()).setResponseListener(object : RequestBuilder.OnResponseListener<JSONObject> {

            override fun onSuccess(result: JSONObject, fromCache: Boolean) {
                if (listener != null) {
                    listener.onComplete(null)
                }
            }

            // A null error is treated as success, so the listener is called with no error. The
            // same rule is used in the other installation and subscription calls.
            override fun onError(error: RequestError?) {
                if (error != null) {
                    if (listener != null) {
                        listener.onComplete(JsonRequestError(error))
                    }
                } else {
                    if (listener != null) {
                        listener.onComplete(null)
                    }
                }
            }

        }).dispatchIn(requestQueue)
    }

    /**
     * Update the installation with new information
     *
     * @param context The android context used to make this call
     * @param installation The installation to update
     * @param listener The listener called when the request completes
     */
    @Throws(JSONException::class)
    fun updateInstallation(context: Context, installation: Installation, listener: SimpleRequestListener?) {
        PATCH(context, "installations/${installation.uuid.toString().toLowerCase()}").setBody(installation.toJson()).setResponseListener(object : RequestBuilder.OnResponseListener<JSONObject> {

            override fun onSuccess(result: JSONObject, fromCache: Boolean) {
                if (listener != null) {
                    listener.onComplete(null)
                }
            }

            override fun onError(error: RequestError?) {
                if (error != null) {
                    if (listener != null) {
                        listener.onComplete(JsonRequestError(error))
                    }
                } else {
                    if (listener != null) {
                        listener.onComplete(null)
                    }
                }
            }

        }).dispatchIn(requestQueue)
    }

    /**
     * Unlink a user from a specific installation
     *
     * @param context The android context used to make this call
     * @param installation The installation to remove the link from
     * @param listener The listener called when the request completes.
     */
    fun unlinkUserFromInstallation(context: Context, installation: Installation, listener: SimpleRequestListener?) {
        DELETE(context, "installations/${installation.uuid.toString().toLowerCase()}/user_profile_uuid").setResponseListener(object : RequestBuilder.OnResponseListener<JSONObject> {

            override fun onSuccess(result: JSONObject, fromCache: Boolean) {
                if (listener != null) {
                    listener.onComplete(null)
                }
            }

            override fun onError(error: RequestError?) {
                if (error != null) {
                    if (listener != null) {
                        listener.onComplete(JsonRequestError(error))
                    }
                } else {
                    if (listener != null) {
                        listener.onComplete(null)
                    }
                }
            }

        }).dispatchIn(requestQueue)
    }

    /**
     * Fetch subscription associations for an installation
     *
     * @param context The android context used to make this call
     * @param installation The installation to get the list of subscriptions for
     * @param listener The listener called when the request completes with the list of subscriptions,
     * or an empty list on error
     */
    fun fetchSubscriptionsForInstallation(context: Context, installation: Installation, listener: ListRequestListener<Subscription>?) {
        GET(context, "data/installation_subscriptions").putUrlParameter("scope[name]", "subscriptionsByInstallation").putUrlParameter("scope[params][installation_uuid]", installation.uuid.toString().toLowerCase()).setResponseListener(object : RequestBuilder.OnResponseListener<JSONObject> {

            override fun onSuccess(result: JSONObject, fromCache: Boolean) {
                val subscriptions = ArrayList<Subscription>()
                val subscriptionsJson = result?.optJSONArray("resource")
                var i: Int
                i = 0
                // The !! throws NullPointerException when "resource" is absent. An empty array
                // skips the loop and yields an empty list.
                while (i <= subscriptionsJson!!.length() - 1) {

                    val jsonObject = subscriptionsJson!!.optJSONObject(i)

                    val subjectUuid = jsonObject.optString("subject_uuid")
                    val subjectType = jsonObject.optString("subject_type")

                    // optString never returns null, so every entry is kept. An empty subject_uuid
                    // makes UUID.fromString throw.
                    if (subjectUuid != null && subjectType != null) {
                        val subject = UUID.fromString(subjectUuid)
                        val related = jsonObject.optString("related").ifEmpty { null }
                        subscriptions.add(Subscription(subjectType, subject, related))
                    }
                    i++
                }

                listener?.onComplete(subscriptions, null)
            }

            override fun onError(error: RequestError?) {
                if (error != null) {
                    // On error the listener gets an empty list, not null, so callers can iterate
                    // it without a null check.
                    listener?.onComplete(ArrayList<Subscription>(), JsonRequestError(error))
                } else {
                    listener?.onComplete(ArrayList<Subscription>(), null)
                }
            }

        }).dispatchIn(requestQueue)
    }

    /**
     * Subscribe an installation to another data object
     *
     * @param context The android context used to make this call
     * @param subscription The subscription and related object being subscribed to
     * @param forInstallation The installation to subscribe
     * @param listener The listener called when the request completes
     */
    fun createSubscription(context: Context, subscription: Subscription, forInstallation: Installation, listener: SimpleRequestListener?) {
        POST(context, "installations/${forInstallation.uuid.toString().toLowerCase()}/subscribe").setBody(subscription.toJson()).setResponseListener(object : RequestBuilder.OnResponseListener<JSONObject> {

            override fun onSuccess(result: JSONObject, fromCache: Boolean) {
                if (listener != null) {
                    listener.onComplete(null)
                }
            }

            override fun onError(error: RequestError?) {
                if (error != null) {
                    if (listener != null) {
                        listener.onComplete(JsonRequestError(error))
                    }
                } else {
                    if (listener != null) {
                        listener.onComplete(null)
                    }
                }
            }

        }).dispatchIn(requestQueue)
    }

    /**
     * Fetches settings from the backend
     *
     * @param context The android context used to make this call
     * @param listener The listener called when the request completes with the list of settings,
     * or an empty list on error
     */
    fun refreshSettings(context: Context, appIdentifier: String?, listener: ListRequestListener<Setting>?) {
        // A null appIdentifier gives the path "settings/Android/". With CACHE_THEN_NETWORK the
        // listener may be called twice, first with cached data and then with network data, so it
        // should tolerate repeated results.
        GET(context, "settings/Android/${appIdentifier ?: ""}").setCachePolicy(RequestBuilder.CachePolicy.CACHE_THEN_NETWORK).setResponseListener(object : RequestBuilder.OnResponseListener<JSONObject> {

            override fun onSuccess(result: JSONObject, fromCache: Boolean) {
                val list = ArrayList<Setting>()
                val settings = result?.optJSONArray("resource")
                var i: Int
                i = 0
                // As with subscriptions, a missing "resource" array throws, and an empty one
                // returns an empty list.
                while (i <= settings!!.length() - 1) {
                    val jsonObject = settings!!.optJSONObject(i)
                    val name = jsonObject.optString("name")
                    val value = jsonObject.optString("value")
                    // These null checks never fail, so a missing name or value is stored as an
                    // empty string.
                    if (name != null && value != null) {
                        list.add(Setting(name, value))
                    }
                    i++
                }
                listener?.onComplete(list, null)
            }

            override fun onError(error: RequestError?) {
                if (error != null) {
                    // Errors yield an empty settings list. A cached result may already have been
                    // delivered before this call.
                    listener?.onComplete(ArrayList<Setting>(), JsonRequestError(error))
                } else {
                    listener?.onComplete(ArrayList<Setting>(), null)
                }
            }

        }).dispatchIn(requestQueue)
    }
}
