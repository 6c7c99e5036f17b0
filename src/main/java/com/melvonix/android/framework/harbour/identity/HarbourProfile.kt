/*
 * Keeps a user profile as a UUID plus an open map of detail values, filled from JSON and written
 * back out as JSON. save sends the profile through the REST client and reports only the error.
 */
package com.melvonix.android.framework.harbour.identity

import android.content.Context

import com.melvonix.android.framework.authenticate.Person
import com.melvonix.android.framework.harbour.HarbourRestClient
import com.melvonix.android.framework.volley.JsonRequestError

import java.util.UUID

import org.json.JSONObject

open class HarbourProfile(val uuid: UUID) : Person {
    private val details = HashMap<String, Any>()

    fun getDetail(key: String): Any? {
        return details[key]
    }

    /**
     * Passing null removes the key, so the map never holds null values.
     */
    fun setDetail(key: String, value: Any?) {
        if (value == null) {
            details.remove(key)
        } else {
            details[key] = value
        }
    }

    override fun toJson(): JSONObject {
        val json = JSONObject().put("uuid", uuid.toString().lowercase())
        details.keys.forEach { key ->
            json.putOpt(key, details[key])
        }
        return json
    }

    override fun updateWithJson(jsonObject: JSONObject) {
        // Merges rather than replaces: keys missing from the JSON keep their old values, and JSON
        // nulls are skipped, so they never clear a detail. A "uuid" key is stored as a detail and
        // then overrides the uuid field in toJson.
        jsonObject.keys().forEach { key ->
            if (jsonObject.isNull(key)) return@forEach
    
            val value = jsonObject.opt(key)
            details[key] = value
        }
    }

    fun save(context: Context, listener: HarbourRestClient.SimpleRequestListener? = null) {
        // The profile returned by the request is discarded, and this object is not updated from
        // the response.
        HarbourRestClient.shared(context).updateProfile(context, this, object : HarbourRestClient.ObjectRequestListener<HarbourProfile?> {
            override fun onComplete(result: HarbourProfile?, error: JsonRequestError?) {
                listener?.onComplete(error)
            }
        })
    }
}
