/*
 * Keeps one device installation record: a uuid, push token, app package and version code, launch
 * and creation times, free-form optional values, and interest subscriptions. Installation.current
 * builds the shared instance once, either restoring fields from the "Orchestra.Installation"
 * SharedPreferences or registering a fresh uuid through
 * HarbourInstallationsController.createInstallation. createdAt stays null until the server
 * confirms creation, and it gates remote updates: save only calls updateInstallation once it is
 * set. Subscriptions wait in pendingSubscriptions until both createdAt and a push token exist.
 * onCreateApplication fills the package data and the Firebase token, stamps the launch time and
 * saves.
 */
package com.melvonix.android.framework.harbour.installation

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.util.Log
import com.melvonix.android.framework.extensions.UTCStringWithFormat
import com.melvonix.android.framework.extensions.toUTCDate
import com.google.firebase.FirebaseApp
import com.google.firebase.iid.FirebaseInstanceId
import java.util.Date
import java.util.UUID
import org.json.JSONException
import org.json.JSONObject

/**
 * One instance is normally shared through the companion's singleton, and save mirrors its state to
 * SharedPreferences.
 */
class Installation internal constructor(context: Context, uuid: UUID) {

    var uuid = uuid
    var remoteNotificationsDeviceToken: String? = null
    var appIdentifier: String = ""
    var buildNumber: Int = 0
    /**
     * Null until the server confirms createInstallation; it is then set locally to that moment,
     * stored and restored as a "yyyy-MM-dd HH:mm:ss" UTC string, and checked before
     * updateInstallation and createSubscription calls.
     */
    internal var createdAt: Date? = null

    private var lastLaunchedAt: Date? = null
    /**
     * These pairs become top-level keys in toJson and are stored as one JSON string under
     * "optionalValues"; they are written last, so a key such as "uuid" would overwrite the fixed
     * field in the payload.
     */
    private val optionalValuesMap: HashMap<String, Any> = HashMap<String, Any>()

    internal var subscriptions: ArrayList<Subscription> = ArrayList<Subscription>()
    /**
     * Holds subscriptions that were requested but not yet confirmed; an entry moves to
     * subscriptions only when createSubscription reports no error, and save never persists either
     * list, so they live only for this process.
     */
    internal var pendingSubscriptions: ArrayList<Subscription> = ArrayList<Subscription>()

    fun <T> get(key: String): T? {
        // The cast to T is unchecked, so a wrong type fails only where the caller uses the value;
        // values restored from preferences come from JSONObject.opt, so numbers may be Integer,
        // Long or Double.
        return if (optionalValuesMap.containsKey(key)) optionalValuesMap.get(key) as T? else null
    }

    /**
     * Each put or remove saves at once, and that also pushes the whole installation to the server
     * if createdAt is set.
     */
    fun put(context: Context, key: String, value: Any) {
        optionalValuesMap.put(key, value)
        save(context)
    }

    fun remove(context: Context, key: String) {
        optionalValuesMap.remove(key)
        save(context)
    }

    /**
     * Builds the server payload; push_token and last_launched_at are left out when null, and
     * createdAt is never sent.
     */
    fun toJson(): JSONObject {
        val json = JSONObject()

        json.put("uuid", uuid.toString().toLowerCase())
        json.put("os", "Android")
        json.put("app_identifier", appIdentifier)
        json.put("build_number", buildNumber)

        remoteNotificationsDeviceToken?.let {
            json.put("push_token", it)
        }

        if (lastLaunchedAt != null) {
            json.put("last_launched_at",
                lastLaunchedAt!!.UTCStringWithFormat("yyyy-MM-dd HH:mm:ss"))
        }

        for (key in optionalValuesMap.keys) {
            json.putOpt(key, optionalValuesMap.get(key))
        }

        return json
    }

    /**
     * Writes each field to preferences and removes the key for each null value, so
     * newOrExistingInstallation restores null rather than a stale value; localOnly skips the
     * remote update even when the installation exists.
     */
    fun save(context: Context, localOnly: Boolean = false) {
        val sharedPreferences = Installation.sharedPreferences(context)
        val editor = sharedPreferences.edit()

        editor.putString("uuid", uuid.toString().toLowerCase())

        remoteNotificationsDeviceToken?.let {
            editor.putString("remoteNotificationsDeviceToken", it)
        } ?: run {
            editor.remove("remoteNotificationsDeviceToken")
        }

        if (lastLaunchedAt != null) {
            editor.putString("lastLaunchedAt",
                lastLaunchedAt!!.UTCStringWithFormat("yyyy-MM-dd HH:mm:ss"))
        }
        if (lastLaunchedAt == null) {
            editor.remove("lastLaunchedAt")
        }

        if (createdAt != null) {
            editor.putString("createdAt",
                createdAt!!.UTCStringWithFormat("yyyy-MM-dd HH:mm:ss"))
        }
        if (createdAt == null) {
            editor.remove("createdAt")
        }

        val json = JSONObject()
        for (key in optionalValuesMap.keys) {
            json.putOpt(key, optionalValuesMap.get(key))
        }
        // An empty map removes the key rather than storing "{}".
        if (optionalValuesMap.keys.size == 0) {
            editor.remove("optionalValues")
        } else {
            editor.putString("optionalValues", json.toString())
        }

        // Only push changes remotely once the installation exists on the server
        if (createdAt != null && !localOnly) {
            // The remote update starts before editor.apply() and passes a null listener, so its
            // outcome is not observed here.
            HarbourInstallationsController.shared(context).updateInstallation(context,
                this, null)
        }

        editor.apply()
    }

    /**
     * Clears only the in-memory lists; nothing is persisted or sent to the server.
     */
    fun clearSubscriptions() {
        subscriptions.clear()
        pendingSubscriptions.clear()
    }

    internal fun fetchExistingSubscriptions(context: Context) {
        HarbourInstallationsController.shared(context).fetchSubscriptionsForInstallation(context,
            this, object : HarbourInstallationsController.ListListener<Subscription> {

            // The error is not checked, so the local list is replaced with records in every case.
            override fun onComplete(records: ArrayList<Subscription>, error: Exception?) {
                subscriptions.clear()
                subscriptions.addAll(records)
            }

        })
    }

    /**
     * Called once both createdAt and a token exist; each success moves that subscription from
     * pending to confirmed, and failures stay pending for the next trigger.
     */
    private fun handlePendingSubscriptions(context: Context) {
        for (subscription in pendingSubscriptions) {
            HarbourInstallationsController.shared(context).createSubscription(context,
                subscription, this, object : HarbourInstallationsController.SimpleListener {

                override fun onComplete(error: Exception?) {
                    if (error == null) {
                        subscriptions.add(subscription)
                        pendingSubscriptions.remove(subscription)
                    }
                }

            })
        }
    }

    /**
     * The token is set in memory first so the update payload includes it; on failure it is cleared
     * again, and on success pending subscriptions are sent and save runs, which sends a second
     * update because createdAt is set.
     */
    fun associateWithRemoteNotificationsDeviceToken(context: Context, deviceToken: String) {
        // Without a server-side installation the token is only stored locally for now.
        remoteNotificationsDeviceToken = deviceToken
        if (createdAt != null) {

            HarbourInstallationsController.shared(context).updateInstallation(context, this,
                object : HarbourInstallationsController.SimpleListener {
                    override fun onComplete(error: Exception?) {
                        if (error != null) {
                            remoteNotificationsDeviceToken = null
                        } else {
                            if (remoteNotificationsDeviceToken != null &&
                                    pendingSubscriptions.size > 0) {
                                handlePendingSubscriptions(context)
                            }

                            save(context)
                        }
                    }
                })
        } else {
            // localOnly keeps this from reaching the server; with createdAt null, save would skip
            // the remote call anyway.
            save(context, true)
        }
    }

    /**
     * Deduplicates against both lists using Subscription.equals, so a second call with the same
     * type, uuid and related value adds nothing.
     */
    fun subscribeTo(context: Context, subjectType: String, subjectUuid: UUID,
            related: String? = null) {
        val subscription: Subscription = Subscription(subjectType, subjectUuid, related)

        if (!subscriptions.contains(subscription) &&
                !pendingSubscriptions.contains(subscription)) {
            pendingSubscriptions.add(subscription)

            // Without a push token or a created installation the subscription stays pending
            // until the token is associated and the installation is created.
            if (remoteNotificationsDeviceToken == null || createdAt == null) {
                return
            }

            HarbourInstallationsController.shared(context).createSubscription(context,
                subscription, this, object : HarbourInstallationsController.SimpleListener {

                override fun onComplete(error: Exception?) {
                    if (error == null) {
                        subscriptions.add(subscription)
                        pendingSubscriptions.remove(subscription)
                    }
                }

            })
        }
    }

    /**
     * Follows the same pending-then-confirm flow as the other subscribeTo, for a ready-made
     * Subscription.
     */
    fun subscribeTo(context: Context, subscription: Subscription) {
        if (!subscriptions.contains(subscription) &&
                !pendingSubscriptions.contains(subscription)) {
            pendingSubscriptions.add(subscription)

            if (remoteNotificationsDeviceToken == null || createdAt == null) {
                return
            }

            HarbourInstallationsController.shared(context).createSubscription(context,
                subscription, this, object : HarbourInstallationsController.SimpleListener {

                override fun onComplete(error: Exception?) {
                    if (error == null) {
                        subscriptions.add(subscription)
                        pendingSubscriptions.remove(subscription)
                    }
                }

            })
        }
    }

    /**
     * Local subscriptions are cleared before the server call, whatever its result; the listener
     * only logs, even on error.
     */
    fun unlinkProfile(context: Context) {
        clearSubscriptions()

        HarbourInstallationsController.shared(context).unlinkUserFromInstallation(
             context, this, object : HarbourInstallationsController.SimpleListener {

            override fun onComplete(error: Exception?) {
                Log.d(TAG, "Unlinked Installation from profile")
            }

        })
    }

    /**
     * A failed package lookup leaves appIdentifier and buildNumber unchanged (empty and 0 on a new
     * instance), and the installation is still saved.
     */
    fun onCreateApplication(application: Application) {
        try {
            val info = application.getPackageManager().
                getPackageInfo(application.getPackageName(), 0)
            appIdentifier = info.packageName
            buildNumber = info.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e(TAG, "NameNotFoundException while attempting to get " +
                    "PackageInfo for ${application.getPackageName()}")
        }

        // On Create, associate Installation with Google Firebase Notifications, if available (a
        // Firebase app is configured; FirebaseInstanceId throws without one)
        if (remoteNotificationsDeviceToken == null && FirebaseApp.getApps(application).isNotEmpty() &&
                FirebaseInstanceId.getInstance()?.token != null) {
            // An existing token is never replaced here, so a newer Firebase token reaches the
            // installation only through associateWithRemoteNotificationsDeviceToken.
            remoteNotificationsDeviceToken = FirebaseInstanceId.getInstance()?.token
        }

        // Stored in UTC at second precision, so a restored value loses its milliseconds.
        lastLaunchedAt = Date()

        // Once createdAt is set, this save also reports the launch to the server.
        save(application)
    }

    companion object {
        private var singleton: Installation? = null

        internal val TAG: String = "harbour.Installation"

        /**
         * Lazily creates the shared instance without synchronisation; the first call also restores
         * stored state and, when needed, starts server registration.
         */
        fun current(context: Context): Installation {
            if (singleton == null) {
                singleton = newOrExistingInstallation(context)
            }

            return singleton!!
        }

        fun sharedPreferences(context: Context): SharedPreferences {
            return context.getSharedPreferences("Orchestra.Installation", Context.MODE_PRIVATE)
        }

        // Restores the stored installation, or registers a new one with the server
        private fun newOrExistingInstallation(context: Context): Installation {
            // The random uuid is kept only when nothing is stored; a stored uuid replaces the
            // whole object, so every later field is read into that replacement.
            var installation = Installation(context, UUID.randomUUID())
            val sharedPreferences = sharedPreferences(context)

            if (sharedPreferences.contains("uuid")) {
                sharedPreferences.getString("uuid", null)?.let {
                    installation = Installation(context, UUID.fromString(it))
                }

                sharedPreferences.getString("remoteNotificationsDeviceToken", null)?.let {
                    installation.remoteNotificationsDeviceToken = it
                }

                sharedPreferences.getString("lastLaunchedAt", null)?.let {
                    installation.lastLaunchedAt = it.toUTCDate("yyyy-MM-dd HH:mm:ss")
                }

                sharedPreferences.getString("createdAt", null)?.let {
                    installation.createdAt = it.toUTCDate("yyyy-MM-dd HH:mm:ss")
                }

                sharedPreferences.getString("optionalValues", null)?.let {
                    try {
                        val json = JSONObject(it)

                        val keys = json.keys()
                        while (keys.hasNext()) {
                            val key = keys.next()

                            // JSON nulls are skipped because the map holds only non-null values.
                            if (!json.isNull(key)) {
                                val value = json.opt(key)
                                installation.optionalValuesMap.put(key, value)
                            }
                        }
                    } catch (exception: JSONException) {
                        Log.e(TAG, "Failed to read optionalValues JSON: " +
                            "${exception.message}")
                    }
                }

                // Server subscriptions are reloaded only for installations that are already
                // confirmed; pending ones from an earlier run cannot be restored because save
                // never stores them.
                if (installation.createdAt != null) {
                    installation.fetchExistingSubscriptions(context)
                }
            }
            // This runs both for a new uuid and for a stored installation whose creation never
            // succeeded.
            if (installation.createdAt == null) {
                // The uuid is stored before the server call, so a later launch restores it
                // and retries registering under the same uuid.
                sharedPreferences.edit().putString("uuid",
                    installation.uuid.toString().toLowerCase()).apply()

                HarbourInstallationsController.shared(context).createInstallation(context,
                    installation, object : HarbourInstallationsController.SimpleListener {

                    override fun onComplete(error: Exception?) {
                        // createdAt is only set once the server confirms, so remote updates
                        // wait until then.
                        if (error != null) {
                            return
                        }
                        installation.createdAt = Date()
                        // With createdAt now set, this save also sends updateInstallation.
                        installation.save(context)

                        installation.fetchExistingSubscriptions(context)
                        if (installation.remoteNotificationsDeviceToken != null &&
                                installation.pendingSubscriptions.size > 0) {
                            installation.handlePendingSubscriptions(context)
                        }
                    }
                })
            }

            return installation
        }
    }

}
