/*
 * Holds a country's name and ISO codes, built directly or from JSON, and shows its name as the
 * label when offered as a pop-up option. The JSON constructor fills name and iso_alpha2 first,
 * then updateWithJson sets the rest.
 */
package com.melvonix.android.samsungkato.data.model

import android.content.Context
import com.melvonix.android.framework.extensions.getStringWithFallback
import com.melvonix.android.framework.extensions.optNullableString
import com.melvonix.android.framework.util.UIUtils
import org.json.JSONObject

data class Country(
    var name: String,
    var isoAlpha2: String
) : UIUtils.PopUpOptions
{
    // Declared outside the primary constructor, so isoAlpha3 and enabled are left out of the
    // generated equals and hashCode.
    var isoAlpha3: String? = null
    var enabled: Boolean? = null

    /* --- Constructors --- */
    constructor(jsonObject: JSONObject) : this(
        jsonObject.getStringWithFallback("name"),
        jsonObject.getStringWithFallback("iso_alpha2")
    ) {
        updateWithJson(jsonObject=jsonObject)
    }

    override fun getStringName(context: Context): String = name

    /* --- Private Functions --- */
    private fun updateWithJson(jsonObject: JSONObject) {
        this.isoAlpha2 = jsonObject.getStringWithFallback("iso_alpha2")
        this.isoAlpha3 = jsonObject.optNullableString("iso_alpha3")
        // optBoolean gives false for a missing or non-boolean key, so the JSON path never leaves
        // enabled null.
        this.enabled = jsonObject.optBoolean("enabled")
    }
}
