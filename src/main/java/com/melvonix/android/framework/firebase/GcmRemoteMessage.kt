/*
 * Models one push notification, built either from an incoming RemoteMessage or from JSON written
 * earlier by toJson. The init block gives every instance a random uuid, the current time, an empty
 * payload map and an unread state, and the secondary constructors then overwrite these. Data
 * entries whose values parse as JSON objects are kept by key and read back with getPayload. Dates
 * are stored as UTC strings in DATETIME_FORMAT.
 */
package com.melvonix.android.framework.firebase

import com.melvonix.android.framework.extensions.UTCStringWithFormat
import com.melvonix.android.framework.extensions.toUTCDate
import com.google.firebase.messaging.RemoteMessage

import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.UUID

import org.json.JSONException
import org.json.JSONObject

class GcmRemoteMessage(var title : String? = null, var body : String? = null) {
    private companion object {
        const val DATETIME_FORMAT = "yyyy-MM-dd HH:mm:ss"

        /**
         * These data keys feed title and body, so they are kept out of additionalPayload.
         */
        val RESERVED_KEYS = arrayListOf("title", "body", "message")
    }

    var uuid : java.util.UUID
        private set
    var timestamp : Date
    private val additionalPayload : HashMap<String, JSONObject>
    var readAt : Date?

    val hasRead : Boolean
        get() = readAt != null

    /**
     * Runs for every constructor, so each message starts with a fresh uuid; the JSON constructor
     * replaces it with the stored uuid when one is present.
     */
    init {
        uuid = UUID.randomUUID()
        timestamp = Date()
        additionalPayload = HashMap<String, JSONObject>()
        readAt = null
    }

    constructor(remoteMessage: RemoteMessage) : this() {
        // A notification block's title wins over a "title" data entry.
        this.title = remoteMessage.notification?.title
            ?: remoteMessage.data?.get("title")
        // Body falls back from the notification block to the "body" entry and then to the
        // "message" entry.
        this.body = remoteMessage.notification?.body
            ?: remoteMessage.data?.get("body")
            ?: remoteMessage.data?.get("message")
        val keys = remoteMessage.data?.keys
        keys?.let {
            for (key in it) {
                if (RESERVED_KEYS.contains(key)) continue
                try {
                    // Values that are not JSON objects throw and are dropped; a data entry "count"
                    // -> "3" is skipped silently.
                    val json = JSONObject((remoteMessage.data?.get(key) ?: ""))
                    this.additionalPayload[key] = json
                }
                catch (_: JSONException) {
                }
            }
        }
    }

    /**
     * optString returns "" for a missing key, so a message saved with a null title comes back with
     * an empty title.
     */
    constructor(jsonObject: JSONObject) : this(title = jsonObject.optString("title"), body = jsonObject.optString("body")) {
        this.timestamp = jsonObject.optString("timestamp")?.toUTCDate(DATETIME_FORMAT) ?: Date()
        // A missing or malformed uuid leaves the random one from init in place.
        jsonObject.optString("uuid").takeIf { it.isNotEmpty() }?.let {
            try {
                this.uuid = UUID.fromString(it)
            }
            catch (_ : IllegalArgumentException) {
            }
        }
        // When this conversion yields null, readAt stays null and hasRead stays false.
        this.readAt = jsonObject.optString("read_at").toUTCDate(DATETIME_FORMAT)
        jsonObject.optJSONObject("data")?.let { data ->
            val keys = data.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                try {
                    // Entries under "data" that are not JSON objects are skipped.
                    this.additionalPayload[key] = data.getJSONObject(key)
                }
                catch (_ : JSONException) {
                    continue
                }
            }
        }
    }

    fun getPayload(key : String) : JSONObject? {
        return additionalPayload[key]
    }

    fun toJson() : JSONObject {
        // Putting a null value removes the key, so an unread message is saved with no "read_at"
        // entry.
        val data = JSONObject()
                .put("uuid", uuid.toString().toLowerCase())
                .put("title", title)
                .put("body", body)
                .put("timestamp", timestamp.UTCStringWithFormat(DATETIME_FORMAT))
                .put("read_at", readAt?.UTCStringWithFormat(DATETIME_FORMAT))
        val payload = JSONObject()
        if (additionalPayload.isNotEmpty()) {
            val keys = ArrayList(additionalPayload.keys)
            for (key in keys) {
                payload.put(key, additionalPayload[key])
            }
        }
        // "data" is always written, as an empty object when there is no payload.
        data.put("data", payload)
        return data
    }
}
