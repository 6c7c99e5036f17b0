/*
 * Models a product type parsed from JSON. The secondary constructor fills code, name and uuid,
 * then updateWithJson sets position, image and country codes, which the countries getter resolves
 * on each read.
 */
package com.melvonix.android.samsungkato.data.model

import com.melvonix.android.framework.extensions.getStringWithFallback
import com.melvonix.android.framework.extensions.optNullableString
import com.melvonix.android.framework.extensions.optNullableUUID
import com.melvonix.android.samsungkato.data.controller.CountryDataController

import java.util.UUID

import org.json.JSONObject

data class ProductType(
        var code: String,
        var name: String,
        var uuid: UUID = UUID.randomUUID()
) {

    //region Constructors
    constructor(jsonObject: JSONObject) : this(
            jsonObject.getStringWithFallback("code"),
            jsonObject.getStringWithFallback("name"),
                    jsonObject.optNullableUUID("uuid") ?: UUID.randomUUID()) {
        // Fields set here lie outside the primary constructor, so the data class equals and
        // hashCode ignore them.
        updateWithJson(jsonObject)
    }

    //endregion

    //region Properties
    var position: Int? = null
    var image: RemoteFile? = null
    //endregion

    //region Countries
    var countriesIsoAlpha2: List<String>? = null
    var countries: List<Country>? = null
        get() {
            return countriesIsoAlpha2?.mapNotNull{ CountryDataController.getCountryByIsoAlpha2(it) }
        }
    //endregion

    //region Parsing
    private fun updateWithJson(jsonObject: JSONObject) {
        // optInt yields 0 when the key is missing, so position is never null after parsing.
        position = jsonObject.optInt("position")
        // A files_by_image object wins over an image string, and that string must be
        // UUID-formatted because RemoteFile(String) passes it to UUID.fromString.
        image = if (jsonObject.optJSONObject("files_by_image") != null)
            RemoteFile(jsonObject.getJSONObject("files_by_image"))
                else if (jsonObject.optNullableString("image") != null)
                    RemoteFile(jsonObject.getString("image"))
                        else null

        countriesIsoAlpha2 = jsonObject.optNullableString("countries_iso_alpha2")?.split(",")
    }
    //endregion

}
