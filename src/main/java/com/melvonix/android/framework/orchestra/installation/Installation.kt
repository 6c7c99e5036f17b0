/*
 * Keeps one record per device, made of a UUID, the app's package name and build number, a push
 * token, launch and creation dates and a free-form key/value map. The record is stored in a
 * private SharedPreferences file and mirrored to a server through InstallationsController.
 * current() builds the singleton once, either restoring its fields from preferences or starting
 * with a fresh UUID, and asks the server to create the record until createdAt is set. After that,
 * save() writes preferences and also pushes an update unless localOnly is passed. Subscriptions
 * wait in a pending list until a push token exists and the server accepts them, and then move to
 * the confirmed list.
 */
package com.melvonix.android.framework.orchestra.installation

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.util.Log
import com.melvonix.android.framework.util.DateUtils
import com.google.firebase.FirebaseApp
import com.google.firebase.iid.FirebaseInstanceId
import java.util.Date
import java.util.TimeZone
import java.util.UUID
import org.json.JSONException
import org.json.JSONObject

@Deprecated("Use Installation from com.melvonix.android.framework.harbour package instead.")
class Installation(context: Context, var uuid: UUID) {

    val TAG = "orchestra.Installation"

    var remoteNotificationsDeviceToken: String? = null
    var appIdentifier = ""
    var buildNumber = 0
    /**
     * associateWithRemoteNotificationsDeviceToken and save both branch on this field to decide
     * whether to contact the server. It is non-null only when restored from preferences or after
     * the server confirmed creation.
     */
    internal var createdAt: Date? = null
    private var lastLaunchedAt: Date? = null
    /**
     * toJson copies these values to the top level of the server payload after the built-in fields,
     * so a key such as os replaces that field. Preferences keep the whole map as one JSON string
     * under optionalValues.
     */
    private val optionalValuesMap = HashMap<String, Any>()

    /**
     * This list holds confirmed subscriptions and pendingSubscriptions holds those not yet
     * accepted. subscribeTo refuses anything already in either list.
     */
    private var subscriptions = ArrayList<Subscription>()
    private var pendingSubscriptions = ArrayList<Subscription>()

    /**
     * The stored value, or null; callers cast it to the type they stored.
     */
    operator fun get(key: String): Any? = optionalValuesMap[key]

    /**
     * Each put or remove rewrites the whole preference set and, once createdAt is set, sends a
     * server update, so changing several keys costs one update per key.
     */
    fun put(context: Context, key: String, value: Any) {
        optionalValuesMap[key] = value
        save(context)
    }

    fun remove(context: Context, key: String) {
        optionalValuesMap.remove(key)
        save(context)
    }

    /**
     * Fields that are null are omitted. The UUID is lowercased, and lastLaunchedAt is formatted as
     * yyyy-MM-dd HH:mm:ss in UTC.
     */
    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("uuid", uuid.toString().toLowerCase())
        json.put("os", "Android")
        json.put("app_identifier", appIdentifier)
        json.put("build_number", buildNumber)
        remoteNotificationsDeviceToken?.let {
            json.put("push_token", it)
        }
        lastLaunchedAt?.let {
            json.put("last_launched_at", DateUtils.stringFromDate(it, "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC")))
        }

        val keys = optionalValuesMap.keys
        keys.forEach { key ->
            json.putOpt(key, optionalValuesMap[key])
        }

        return json
    }

    /**
     * Null fields have their keys removed so that a cleared token or date does not survive from an
     * earlier save. Writes are committed with apply(), which does not block.
     */
    fun save(context: Context, localOnly: Boolean = false) {
        val editor = sharedPreferences(context).edit()

        editor.putString("uuid", uuid.toString().toLowerCase())

        remoteNotificationsDeviceToken?.let {
            editor.putString("remoteNotificationsDeviceToken", it)
        } ?: run {
            editor.remove("remoteNotificationsDeviceToken")
        }

        lastLaunchedAt?.let {
            editor.putString("lastLaunchedAt", DateUtils.stringFromDate(it, "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC")))
        }
        if (lastLaunchedAt == null)
            editor.remove("lastLaunchedAt")

        createdAt?.let {
            editor.putString("createdAt", DateUtils.stringFromDate(it, "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC")))
        }
        if (createdAt == null)
            editor.remove("createdAt")

        val json = JSONObject()
        val keys = optionalValuesMap.keys
        keys.forEach { key ->
            json.putOpt(key, optionalValuesMap[key])
        }
        // An empty map removes the key instead of storing an empty JSON object, so a restore finds
        // nothing to parse.
        if (optionalValuesMap.keys.size == 0)
            editor.remove("optionalValues")
        else
            editor.putString("optionalValues", json.toString())

        // Passing localOnly = true skips this update even after creation. Before creation there is
        // nothing on the server to update.
        if (createdAt != null && !localOnly) {
            InstallationsController.shared(context).updateInstallation(context, this, null)
        }

        editor.apply()
    }

    /**
     * Only the local lists are cleared and no server call is made.
     */
    fun clearSubscriptions() {
        subscriptions.clear()
        pendingSubscriptions.clear()
    }

    /**
     * The error argument is not checked, so the confirmed list is replaced by whatever records the
     * callback delivers.
     */
    internal fun fetchExistingSubscriptions(context: Context) {
        InstallationsController.shared(context).fetchSubscriptionsForInstallation(context, this, object : InstallationsController.ListListener<Subscription> {
            override fun onComplete(records: ArrayList<Subscription>, error: Exception?) {
                subscriptions.clear()
                subscriptions.addAll(records)
            }
        })
    }

    /**
     * Each pending subscription is sent again. Successful ones move to the confirmed list, and
     * failed ones stay pending for a later attempt.
     */
    private fun handlePendingSubscriptions(context: Context) {
        pendingSubscriptions.forEach { subscription ->
            InstallationsController.shared(context).createSubscription(context, subscription, this, object : InstallationsController.SimpleListener {
                override fun onComplete(error: Exception?) {
                    if (error == null) {
                        subscriptions.add(subscription)
                        pendingSubscriptions.remove(subscription)
                    }
                }
            })
        }
    }

    @Throws(JSONException::class)
    fun associateWithRemoteNotificationsDeviceToken(context: Context, deviceToken: String) {
        // Before the installation exists on the server, the token is only stored locally.
        remoteNotificationsDeviceToken = deviceToken
        if (createdAt != null) {
            InstallationsController.shared(context).updateInstallation(context, this, object : InstallationsController.SimpleListener {
                override fun onComplete(error: Exception?) {
                    // On failure the in-memory token is cleared and nothing is saved, so
                    // preferences keep the value from the last save.
                    error?.run {
                        remoteNotificationsDeviceToken = null
                        return
                    }
                    // Now that the server knows the token, queued subscriptions can go out.
                    if (remoteNotificationsDeviceToken != null && pendingSubscriptions.size > 0) {
                        handlePendingSubscriptions(context)
                    }
                    save(context)
                }
            })
        } else {
            save(context, true)
        }
    }

    fun subscribeTo(context: Context, subjectType: String, subjectUuid: UUID, related: String? = null) {
        subscribeTo(context, Subscription(subjectType, subjectUuid, related))
    }

    fun subscribeTo(context: Context, subscription: Subscription) {
        // Duplicates are found through contains, which compares Subscription instances by
        // equality.
        if (subscriptions.contains(subscription) || pendingSubscriptions.contains(subscription)) return
        pendingSubscriptions.add(subscription)
        // Without a push token the subscription stays queued. handlePendingSubscriptions sends it
        // later, after a token is registered or creation succeeds while a token is known.
        if (remoteNotificationsDeviceToken == null) return
        InstallationsController.shared(context).createSubscription(context, subscription, this, object : InstallationsController.SimpleListener {
            override fun onComplete(error: Exception?) {
                if (error == null) {
                    subscriptions.add(subscription)
                    pendingSubscriptions.remove(subscription)
                }
            }
        })
    }

    /**
     * The subscription lists are emptied before the server call, and the result is only logged, so
     * a failed unlink still leaves them empty.
     */
    fun unlinkProfile(context: Context) {
        clearSubscriptions()
        InstallationsController.shared(context).unlinkUserFromInstallation(context, this, object : InstallationsController.SimpleListener {
            override fun onComplete(error: Exception?) {
                Log.d(TAG, "Unlinked Installation from profile")
            }
        })
    }

    /**
     * Meant to run at application start. It refreshes the package name and versionCode, fills in
     * the token from Firebase when none is known, stamps lastLaunchedAt and saves, which also
     * updates the server once created.
     */
    fun onCreateApplication(application: Application) {
        try {
            val packageInfo = application.packageManager.getPackageInfo(application.packageName, 0)
            appIdentifier = packageInfo.packageName
            buildNumber = packageInfo.versionCode
        }
        catch(error: PackageManager.NameNotFoundException) {
            Log.e("orchestra.Installation", "NameNotFoundException while attempting to get PackageInfo for ${application.packageName}")
        }

        // A token that was already restored is kept, and Firebase is only queried when no token is
        // known and a Firebase app is configured (FirebaseInstanceId throws without one).
        if (remoteNotificationsDeviceToken == null && FirebaseApp.getApps(application).isNotEmpty()) {
            FirebaseInstanceId.getInstance()?.token?.run {
                remoteNotificationsDeviceToken = FirebaseInstanceId.getInstance()?.token
            }
        }

        lastLaunchedAt = Date()
        save(application)
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var singleton: Installation? = null

        /**
         * The first call builds and caches the instance, and later calls return the cached one.
         */
        fun current(context: Context): Installation {
            if (singleton == null) singleton = newOrExistingInstallation(context)
            return singleton!!
        }

        /**
         * save and the restore in newOrExistingInstallation use this same file and key names.
         */
        fun sharedPreferences(context: Context): SharedPreferences =
                context.getSharedPreferences("Orchestra.Installation", Context.MODE_PRIVATE)

        private fun newOrExistingInstallation(context: Context): Installation {
            // The random UUID is only a fallback. When preferences hold a uuid, the object is
            // rebuilt with it before any other field is restored, so earlier assignments are not
            // lost.
            var newInstallation = Installation(context, UUID.randomUUID())
            val preferences = sharedPreferences(context)

            if (preferences.contains("uuid")) {
                preferences.getString("uuid", null)?.let { uuidString ->
                    newInstallation = Installation(context, UUID.fromString(uuidString))
                }

                preferences.getString("remoteNotificationsDeviceToken", null)?.let {
                    newInstallation.remoteNotificationsDeviceToken = it
                }

                preferences.getString("lastLaunchedAt", null)?.let {
                    newInstallation.lastLaunchedAt = DateUtils.dateFromString(it, "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC"))
                }

                preferences.getString("createdAt", null)?.let {
                    newInstallation.createdAt = DateUtils.dateFromString(it, "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC"))
                }

                preferences.getString("optionalValues", null)?.let {
                    val json = JSONObject(it)
                    val keys = json.keys()
                    // JSON nulls are skipped because the map holds only non-null values.
                    keys.forEach { key ->
                        if (!json.isNull(key)) {
                            newInstallation.optionalValuesMap[key] = json.opt(key)
                        }
                    }
                }

                // A restored installation refreshes its confirmed subscriptions from the server
                // the first time it is accessed in each process.
                newInstallation.fetchExistingSubscriptions(context)
            }
            if (newInstallation.createdAt == null) {
                // The uuid is written before the server call, so a later launch restores it and,
                // while creation has not succeeded, retries it under the same uuid.
                preferences.edit().putString("uuid", newInstallation.uuid.toString().toLowerCase()).apply()
                InstallationsController.shared(context).createInstallation(context, newInstallation, object : InstallationsController.SimpleListener {
                    override fun onComplete(error: Exception?) {
                        // createdAt is only set once creation succeeds. Once it is set, save()
                        // pushes updates to the server.
                        if (error != null) return
                        newInstallation.createdAt = Date()
                        // createdAt is set by now, so this save also sends a server update with
                        // the restored fields.
                        newInstallation.save(context)
                        newInstallation.fetchExistingSubscriptions(context)
                        // Subscriptions queued before creation are sent only if a token was
                        // already known, for example one restored from preferences or obtained
                        // from Firebase.
                        if (newInstallation.remoteNotificationsDeviceToken != null && newInstallation.pendingSubscriptions.size > 0) {
                            newInstallation.handlePendingSubscriptions(context)
                        }
                    }
                })
            }

            return newInstallation
        }
    }
}
