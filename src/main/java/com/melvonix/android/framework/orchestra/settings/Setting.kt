/*
 * Holds one named string setting and turns it into a JSON object with "name" and "value" keys.
 */
package com.melvonix.android.framework.orchestra.settings

import org.json.JSONObject

@Deprecated("Use RemoteSetting from com.melvonix.android.framework.harbour package instead.")
data class Setting(
    val name: String,
    val value: String
) {

    fun toJson(): JSONObject {
        return JSONObject()
            .put("name", name)
            .put("value", value)
    }

}
