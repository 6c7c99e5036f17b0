package com.melvonix.android.framework.harbour

import android.content.Context

import com.melvonix.android.framework.authenticate.AuthSession
import com.melvonix.android.framework.authenticate.AuthUser
import com.melvonix.android.framework.authenticate.identity.IdentityType
import com.melvonix.android.framework.harbour.identity.HarbourIdentity
import com.melvonix.android.framework.harbour.identity.HarbourProfile
import com.melvonix.android.framework.harbour.installation.Installation
import com.melvonix.android.framework.harbour.installation.Subscription
import com.melvonix.android.framework.harbour.settings.RemoteSetting
import com.melvonix.android.framework.volley.JsonRequestError
import com.melvonix.android.framework.volley.JsonRestClient
import com.melvonix.android.framework.volley.RequestBuilder
import com.melvonix.android.framework.volley.RequestError

import java.util.UUID

import org.json.JSONObject

/**
 * The REST client of the Harbour API (base URL and key from [Harbour.setupApplication]). It speaks the same
 * protocol as OrchestraRestClient, with Harbour's own identity, profile, installation and setting types, and can
 * also resend an activation code.
 */
class HarbourRestClient private constructor(context: Context) : JsonRestClient(context) {

    companion object {
        /**
         * Created on the first shared call and kept for the process; it holds the application
         * context, so no Activity is retained.
         */
        private var singleton: HarbourRestClient? = null

        /**
         * Later calls ignore their context and return the first instance.
         */
        fun shared(context: Context): HarbourRestClient {
            if (singleton == null) {
                singleton = HarbourRestClient(context.applicationContext)
            }
            return singleton!!
        }
    }

    //region Listeners

    interface SimpleRequestListener {
        fun onComplete(error: JsonRequestError?)
    }

    interface ListRequestListener<T> {
        /**
         * list is never null: the methods below pass an empty list on error.
         */
        fun onComplete(list: ArrayList<T>, error: JsonRequestError?)
    }

    interface ObjectRequestListener<in T> {
        /**
         * result is null on error for the sign-in calls, but updateProfile passes its profile on
         * both paths.
         */
        fun onComplete(result: T?, error: JsonRequestError?)
    }

    //endregion

    init {
        // Harbour.applicationKey is read once, when the shared instance is built, so
        // Harbour.setupApplication must run before the first shared call; later changes to the key
        // don't reach this client.
        putHeader("X-Harbour-Application-Key", Harbour.applicationKey)
    }

    override fun getBaseUrl(): String {
        // Read afresh each time it is asked for, unlike the key header fixed in init.
        return Harbour.baseUrl
    }

    /**
     * The Authorization header follows the current session, and is dropped when there is none.
     */
    override fun onCreateRequestBuilder(builder: RequestBuilder) {
        // The header is set on the client itself, not only on builder, so it holds for later
        // requests until the next builder updates it. For example, a token abc yields
        // Authorization: Bearer abc.
        super.onCreateRequestBuilder(builder)
        val session = AuthUser.current().session
        if (session != null) {
            putHeader("Authorization", "Bearer ${session.token}")
        } else {
            removeHeader("Authorization")
        }
    }

    //region Private

    private fun RequestBuilder.dispatch(listener: SimpleRequestListener?) {
        // The response body is ignored and only success or failure is reported; with a null
        // listener the request still runs.
        setResponseListener(object : RequestBuilder.OnResponseListener<JSONObject> {
            override fun onSuccess(result: JSONObject, fromCache: Boolean) {
                listener?.onComplete(null)
            }

            override fun onError(error: RequestError) {
                listener?.onComplete(JsonRequestError(error))
            }
        }).dispatchIn(requestQueue)
    }

    /**
     * Makes the user of an answer carrying `session_token`, `profile` and `identities` the current one.
     */
    private fun RequestBuilder.dispatchSignIn(listener: ObjectRequestListener<AuthSession>) {
        setResponseListener(object : RequestBuilder.OnResponseListener<JSONObject> {
            override fun onSuccess(result: JSONObject, fromCache: Boolean) {
                // optString gives an empty string when session_token is absent, so an answer
                // without a token keeps the current session. A new session gets a fresh random
                // UUID as its id.
                val sessionToken = result.optString("session_token")
                if (sessionToken.isNotEmpty()) {
                    AuthUser.becomeUser(AuthSession(UUID.randomUUID().toString(), sessionToken))
                }
                // The profile is rebuilt from its uuid and fields and attached to the current
                // user, which after becomeUser is the new one.
                result.optJSONObject("profile")?.let { profileJson ->
                    val profile = HarbourProfile(UUID.fromString(profileJson.optString("uuid")))
                    profile.updateWithJson(profileJson)
                    AuthUser.current().associateWith(profile)
                }
                result.optJSONArray("identities")?.let { identitiesArray ->
                    val identities = ArrayList<HarbourIdentity>()
                    for (i in 0 until identitiesArray.length()) {
                        val identityJson = identitiesArray.optJSONObject(i)
                        // The type is upper-cased before valueOf so the server's lower-case names
                        // map to the enum constants; putIdentity lower-cases them again on the way
                        // out.
                        val identity = HarbourIdentity(IdentityType.valueOf(identityJson.optString("type").uppercase()))
                        // Identities are linked to the profile parsed just above; the as? cast
                        // gives null when the current profile is missing or of another type.
                        identity.updateWithJson(identityJson, AuthUser.current().profile as? HarbourProfile)
                        identities.add(identity)
                    }
                    // The user's identities are replaced only when the answer carries an
                    // identities array; otherwise they stay as they were.
                    AuthUser.current().setIdentities(identities)
                }
                // Reports the current session, which is the earlier one, or null, when no token
                // came back.
                listener.onComplete(AuthUser.current().session, null)
            }

            override fun onError(error: RequestError) {
                listener.onComplete(null, JsonRequestError(error))
            }
        }).dispatchIn(requestQueue)
    }

    private fun RequestBuilder.putIdentity(identity: HarbourIdentity): RequestBuilder {
        // Sends the identity type lower-cased with its identifier; the other identity calls add
        // their own fields after this.
        return putBody("type", identity.identityType.name.lowercase()).putBody("identifier", identity.identifier)
    }

    //endregion

    //region Identities

    fun createAnonymousSession(context: Context, listener: ObjectRequestListener<AuthSession>) {
        POST(context, "anonymous/session").dispatchSignIn(listener)
    }

    /**
     * Registers the identity for the user's profile; with [login] the answer's session becomes the current one.
     */
    fun addIdentity(context: Context, identity: HarbourIdentity, user: AuthUser<*>, login: Boolean, listener: ObjectRequestListener<AuthSession>) {
        // Starts from the profile's own JSON, so its fields travel with the identity; with no
        // profile, the body holds only the identity fields.
        val json = user.profile?.toJson() ?: JSONObject()
        // These puts overwrite same-named keys from the profile JSON, so the uuid, identifier,
        // type and challenge sent are the identity's. UUIDs are lower-cased in every body and
        // path.
        json.put("uuid", identity.uuid.toString().lowercase()).put("identifier", identity.identifier)
            .put("type", identity.identityType.name.lowercase()).put("challenge", identity.challenge)
        (user.profile as? HarbourProfile)?.let { json.put("user_profile_uuid", it.uuid.toString().lowercase()) }
        val builder = POST(context, "identity").setBody(json)
        if (login) {
            // Without this flag the call still goes through dispatchSignIn, and a returned profile
            // or identities still update the current user.
            builder.putUrlParameter("login", "true")
        }
        builder.dispatchSignIn(listener)
    }

    fun loginWithIdentity(context: Context, identity: HarbourIdentity, listener: ObjectRequestListener<AuthSession>) {
        // The body carries type, identifier and challenge; a returned token replaces the current
        // session.
        POST(context, "identity/session").putIdentity(identity).putBody("challenge", identity.challenge).dispatchSignIn(listener)
    }

    fun activateIdentity(context: Context, identity: HarbourIdentity, activationCode: String, listener: SimpleRequestListener) {
        // Only success or failure comes back; nothing about the current user is changed here.
        POST(context, "identity/activate").putIdentity(identity).putBody("activation_code", activationCode).dispatch(listener)
    }

    fun resendActivationCode(context: Context, identity: HarbourIdentity, listener: SimpleRequestListener) {
        // Sends only the identity's type and identifier, with no challenge.
        POST(context, "identity/activate/resend").putIdentity(identity).dispatch(listener)
    }

    fun logout(context: Context, listener: SimpleRequestListener) {
        // Only the server session is deleted here; the local AuthUser is not changed by this
        // method, and the Authorization header follows it on the next request.
        DELETE(context, "identity/session").dispatch(listener)
    }

    fun changeChallenge(context: Context, identity: HarbourIdentity, fromChallenge: String, toChallenge: String, invalidateSessions: Boolean, listener: SimpleRequestListener) {
        // The identity is named by its uuid in the path; invalidate_sessions is sent as the text
        // true or false.
        POST(context, "identity/${identity.uuid.toString().lowercase()}/challenge").putUrlParameter("invalidate_sessions", invalidateSessions.toString())
            .putBody("old_challenge", fromChallenge).putBody("challenge", toChallenge).dispatch(listener)
    }

    fun resetChallenge(context: Context, identifier: String, type: IdentityType, listener: SimpleRequestListener) {
        // Works from a bare identifier and type, so no HarbourIdentity object is needed, as when
        // the user can't sign in.
        POST(context, "identity/reset").putBody("identifier", identifier).putBody("type", type.name.lowercase()).dispatch(listener)
    }

    /**
     * On success the profile becomes the current user's; on error the listener still gets the unsaved profile.
     */
    fun updateProfile(context: Context, profile: HarbourProfile, listener: ObjectRequestListener<HarbourProfile>) {
        // The whole profile JSON is sent as the PATCH body, not only the changed fields.
        PATCH(context, "data/user_profiles/${profile.uuid.toString().lowercase()}").setBody(profile.toJson()).setResponseListener(object : RequestBuilder.OnResponseListener<JSONObject> {
            override fun onSuccess(result: JSONObject, fromCache: Boolean) {
                // The profile is attached to the current user only after the server accepts it.
                AuthUser.current().associateWith(profile)
                listener.onComplete(profile, null)
            }

            override fun onError(error: RequestError) {
                // The profile passed back is the caller's object, unchanged.
                listener.onComplete(profile, JsonRequestError(error))
            }
        }).dispatchIn(requestQueue)
    }

    //endregion

    //region Installations

    fun createInstallation(context: Context, installation: Installation, listener: SimpleRequestListener?) {
        // Listener may be null; the request is sent either way.
        POST(context, "installations").setBody(installation.toJson()).dispatch(listener)
    }

    fun updateInstallation(context: Context, installation: Installation, listener: SimpleRequestListener?) {
        PATCH(context, "installations/${installation.uuid.toString().lowercase()}").setBody(installation.toJson()).dispatch(listener)
    }

    fun unlinkUserFromInstallation(context: Context, installation: Installation, listener: SimpleRequestListener?) {
        // Removes the link from the installation to its user profile, addressed by the
        // installation uuid.
        DELETE(context, "installations/${installation.uuid.toString().lowercase()}/user_profile_uuid").dispatch(listener)
    }

    /**
     * On error the listener gets an empty list.
     */
    fun fetchSubscriptionsForInstallation(context: Context, installation: Installation, listener: ListRequestListener<Subscription>) {
        // Lists subscriptions through the server scope subscriptionsByInstallation, passing the
        // installation uuid as its parameter.
        GET(context, "data/installation_subscriptions").putUrlParameter("scope[name]", "subscriptionsByInstallation")
            .putUrlParameter("scope[params][installation_uuid]", installation.uuid.toString().lowercase())
            .setResponseListener(object : RequestBuilder.OnResponseListener<JSONObject> {
                override fun onSuccess(result: JSONObject, fromCache: Boolean) {
                    val subscriptions = ArrayList<Subscription>()
                    val resource = result.optJSONArray("resource")
                    // A missing resource array counts as zero items, giving an empty list with no
                    // error.
                    for (i in 0 until (resource?.length() ?: 0)) {
                        val json = resource!!.optJSONObject(i)
                        // An empty or absent related field becomes null; subject_uuid must parse
                        // as a UUID.
                        subscriptions.add(Subscription(json.optString("subject_type"), UUID.fromString(json.optString("subject_uuid")), json.optString("related").ifEmpty { null }))
                    }
                    listener.onComplete(subscriptions, null)
                }

                override fun onError(error: RequestError) {
                    listener.onComplete(ArrayList(), JsonRequestError(error))
                }
            }).dispatchIn(requestQueue)
    }

    fun createSubscription(context: Context, subscription: Subscription, forInstallation: Installation, listener: SimpleRequestListener?) {
        // The subscription's JSON is posted under the installation's subscribe path.
        POST(context, "installations/${forInstallation.uuid.toString().lowercase()}/subscribe").setBody(subscription.toJson()).dispatch(listener)
    }

    //endregion

    //region Settings

    /**
     * Cached settings come first (CACHE_THEN_NETWORK), so the listener may be called twice; on error it gets an
     * empty list.
     */
    fun refreshSettings(context: Context, appIdentifier: String?, listener: ListRequestListener<RemoteSetting>) {
        // A null appIdentifier gives the path settings/Android/ with an empty last segment.
        GET(context, "settings/Android/${appIdentifier ?: ""}").setCachePolicy(RequestBuilder.CachePolicy.CACHE_THEN_NETWORK)
            .setResponseListener(object : RequestBuilder.OnResponseListener<JSONObject> {
                // fromCache is ignored, so cached and network answers are reported the same way,
                // each as a full new list.
                override fun onSuccess(result: JSONObject, fromCache: Boolean) {
                    val settings = ArrayList<RemoteSetting>()
                    val resource = result.optJSONArray("resource")
                    for (i in 0 until (resource?.length() ?: 0)) {
                        val json = resource!!.optJSONObject(i)
                        // Missing name or value fields become empty strings through optString.
                        settings.add(RemoteSetting(json.optString("name"), json.optString("value")))
                    }
                    listener.onComplete(settings, null)
                }

                override fun onError(error: RequestError) {
                    listener.onComplete(ArrayList(), JsonRequestError(error))
                }
            }).dispatchIn(requestQueue)
    }

    //endregion
}
