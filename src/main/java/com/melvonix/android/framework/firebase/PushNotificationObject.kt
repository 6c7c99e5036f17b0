/*
 * Holds a notification's title, body, time, read flag and one keyed JSON payload as a JsonRecord.
 * toJson writes the same keys the JSON constructor reads.
 */
package com.melvonix.android.framework.firebase

import android.text.TextUtils

import com.melvonix.android.framework.volley.JsonRecord

import java.util.Date

import kotlin.Pair

import org.json.JSONException
import org.json.JSONObject

@Deprecated("Use com.apptivtylab.android.framework.firebase.GcmRemoteMessage instead")
class PushNotificationObject : JsonRecord {
    var title : String = ""
    var body : String = ""
    var timeStamp : Date = Date()
    var isRead = false
    var payload : Pair<String, JSONObject>? = null

    interface PayloadType {
        fun getKey() : String
    }

    override fun toJson(): JSONObject? {
        val data = JSONObject()
        try {
            data.put("title", this.title)
            data.put("body", this.body)
            // The time is saved as epoch milliseconds.
            data.put("timeStamp", this.timeStamp.time)
            // A null payload removes both payload keys from the output.
            data.put("payloadKey", this.payload?.first)
            data.put("payload", this.payload?.second)
            data.put("isRead", this.isRead)
            return data
        } catch (jsonError: JSONException) {
            jsonError.printStackTrace()
        }
        return null
    }

    constructor() {}
    constructor(jsonObject: JSONObject) {
        title = jsonObject.optString("title")
        body = jsonObject.optString("body")
        isRead = jsonObject.optBoolean("isRead")
        // A missing or zero "timeStamp" keeps the construction time.
        if (jsonObject.optLong("timeStamp") > 0) timeStamp = Date(jsonObject.optLong("timeStamp"))
        // optString returns the nested payload object as JSON text, which is parsed again here;
        // text that is not a valid object throws JSONException out of the constructor.
        if (!TextUtils.isEmpty(jsonObject.optString("payload"))) {
            val payloadJson = JSONObject(jsonObject.optString("payload"))
            val payloadKey = jsonObject.optString("payloadKey")
            payload = Pair(payloadKey, payloadJson)
        }
    }
}
