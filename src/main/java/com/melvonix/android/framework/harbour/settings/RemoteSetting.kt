/*
 * A name/value pair that serialises to the JSON shape the cache reader expects.
 */
package com.melvonix.android.framework.harbour.settings

import org.json.JSONObject

data class RemoteSetting(val name: String, val value: String) {

    fun toJson() : JSONObject {
        return JSONObject().put("name", name).put("value", value)
    }
}
