/*
 * Holds a profile as a UUID plus a map of detail values. toJson and updateWithJson move the
 * details to and from JSON, and save sends the profile to the server through the shared
 * OrchestraRestClient.
 */
package com.melvonix.android.framework.orchestra.identity

import android.content.Context
import com.melvonix.android.framework.authenticate.Person
import com.melvonix.android.framework.orchestra.OrchestraRestClient
import com.melvonix.android.framework.volley.JsonRequestError
import org.json.JSONObject
import java.util.UUID

/**
 * A Person object specialized in Orchestra. It is deprecated in favor of HarbourProfile.
 *
 */
@Deprecated("Use HarbourProfile from com.melvonix.android.framework.harbour package instead.")
open class OrchestraProfile(val uuid: UUID) : Person {

    /**
     * Never holds null values, because setDetail removes the key instead and updateWithJson skips
     * JSON nulls.
     */
    private var details: HashMap<String, Any> = HashMap()

    fun getDetail(key:String): Any? {
        return details[key]
    }

    fun setDetail(key:String, value:Any?) {
        if (value == null) {
            details.remove(key)
        } else {
            details[key] = value
        }
    }

    override fun toJson(): JSONObject {
        // The uuid is written first, so a detail whose key is also "uuid" replaces it in the
        // output.
        return JSONObject().put("uuid", uuid.toString().toLowerCase()).also {
            for (key in details.keys) {
                it.putOpt(key, details[key])
            }
        }
    }

    override fun updateWithJson(jsonObject: JSONObject) {
        for(key in jsonObject.keys()) {
            // A JSON null leaves any existing value for that key untouched, and keys absent from
            // the JSON are kept too.
            if (jsonObject.isNull(key)) {
                continue
            }
            details[key] = jsonObject.opt(key)
        }
    }

    fun save(context: Context, listener: OrchestraRestClient.SimpleRequestListener? = null) {
        // Only the error reaches the caller's listener, and the profile passed back to onComplete
        // is dropped.
        OrchestraRestClient.shared(context).updateProfile(context, this, object: OrchestraRestClient.ObjectRequestListener<OrchestraProfile> {
            override fun onComplete(result: OrchestraProfile?, error: JsonRequestError?) {
                listener?.onComplete(error)
            }
        })
    }

}
