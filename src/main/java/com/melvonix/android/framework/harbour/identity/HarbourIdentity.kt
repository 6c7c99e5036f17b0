/*
 * Models one sign-in identity, such as an email address or phone number, with its challenge text
 * and its activation and verification flags. updateWithJson reads these fields from a JSON object
 * and toJson writes them under the same keys, so the two round-trip.
 */
package com.melvonix.android.framework.harbour.identity

import com.melvonix.android.framework.authenticate.identity.Identity
import com.melvonix.android.framework.authenticate.identity.IdentityType
import com.melvonix.android.framework.extensions.isEmail
import com.melvonix.android.framework.extensions.isPhone

import java.util.UUID

import org.json.JSONObject

class HarbourIdentity(type: IdentityType, identifier: String = "", challenge: String = "") : Identity() {
    /**
     * Starts as a fresh random UUID and is replaced when updateWithJson reads a "uuid" key.
     */
    var uuid: UUID = UUID.randomUUID()
    var provider: String = "melvonix.com"
    override var identifier: String = identifier
    override var identityType: IdentityType = type
    var isActivated = false
    /**
     * Set from the JSON or, when that key is absent, from the profile passed in; toJson leaves it
     * out while it is null.
     */
    private var userProfileUuid: UUID? = null

    init {
        this.challenge = challenge
    }

    override fun isValid(): Boolean {
        // Types other than EMAIL and PHONE have no format check and always count as valid.
        return when (identityType) {
            IdentityType.EMAIL -> identifier.isEmail()
            IdentityType.PHONE -> identifier.isPhone()
            else -> true
        }
    }

    fun updateWithJson(json: JSONObject, profile: HarbourProfile? = null) {
        // Any IllegalArgumentException from UUID parsing or the enum lookup stops the update
        // silently and keeps the fields already assigned, so a malformed "uuid" changes nothing.
        try {
            uuid = UUID.fromString(json.optString("uuid"))
            if (json.has("user_profile_uuid")) {
                userProfileUuid = UUID.fromString(json.optString("user_profile_uuid"))
            } else {
                userProfileUuid = profile?.uuid
            }
            // For example, "phone" becomes PHONE, matching the lowercased name that toJson writes.
            identityType = IdentityType.valueOf((json.optString("type") ?: "").uppercase())
            identifier = json.optString("identifier")
            isActivated = json.optBoolean("is_activated")
            verified = json.optBoolean("verified")
        } catch (e: IllegalArgumentException) {
        }
    }

    override fun toJson(): JSONObject {
        return JSONObject().apply {
            put("uuid", uuid.toString())
            putOpt("user_profile_uuid", userProfileUuid?.toString())
            put("type", identityType.name.lowercase())
            put("identifier", identifier)
            put("challenge", challenge)
            put("verified", verified)
            put("is_activated", isActivated)
        }
    }
}
