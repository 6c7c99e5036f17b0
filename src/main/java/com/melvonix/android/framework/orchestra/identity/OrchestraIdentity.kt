/*
 * Holds one identity: its type, identifier, challenge, verified and activated flags, and its own
 * uuid and owning-profile uuid. The identity round-trips through JSON, where toJson writes the
 * fields that IdentitiesController keeps in preferences and updateWithJson reads them back.
 */
package com.melvonix.android.framework.orchestra.identity

import com.melvonix.android.framework.authenticate.identity.Identity
import com.melvonix.android.framework.authenticate.identity.IdentityType
import com.melvonix.android.framework.util.StringUtils

import java.util.UUID

import org.json.JSONObject

@Deprecated("Use HarbourIdentity from com.melvonix.android.framework.harbour package instead.")
class OrchestraIdentity constructor(type: IdentityType,
                                    identifier: String = "",
                                    challenge: String = ""): Identity() {
    /**
     * A random uuid is used until updateWithJson replaces it with the stored one.
     */
    var uuid: UUID = UUID.randomUUID()
    override var identifier = identifier
        private set
    override var identityType: IdentityType = type
        private set

    init {
        this.challenge = challenge
    }

    /**
     * Only EMAIL and PHONE identifiers are format-checked; every other type counts as valid.
     */
    override fun isValid(): Boolean = when (identityType) {
        IdentityType.EMAIL -> StringUtils.isEmail(identifier)
        IdentityType.PHONE -> StringUtils.isPhone(identifier)
        else -> true
    }

    private var userProfileUuid: UUID? = null

    var isActivated: Boolean = false

    /**
     * Fields are assigned in order and stop at the first IllegalArgumentException. A bad "uuid"
     * therefore leaves the object unchanged, while a bad "type" keeps the new uuids but the old
     * identifier and flags.
     */
    fun updateWithJson(json: JSONObject, orchestraProfile: OrchestraProfile? = null) {
        try {
            uuid = UUID.fromString(json.optString("uuid"))
            userProfileUuid = if (json.has("user_profile_uuid")) {
                UUID.fromString(json.optString("user_profile_uuid"))
            } else {
                orchestraProfile?.uuid
            }
            identityType = IdentityType.valueOf(json.optString("type")?.uppercase() ?: "")
            identifier = json.optString("identifier")
            isActivated = json.optBoolean("is_activated")
            verified = json.optBoolean("verified")
        } catch (e: IllegalArgumentException) {

        }
    }

    override fun toJson(): JSONObject? {
        val json = JSONObject()
        json.put("uuid", uuid.toString())
        // putOpt leaves the key out when there is no profile uuid, so on reload updateWithJson
        // falls back to the current profile's uuid.
        json.putOpt("user_profile_uuid", userProfileUuid?.toString())
        json.put("type", identityType.name.lowercase())
        json.put("identifier", identifier)
        json.put("challenge", challenge)
        json.put("verified", verified)
        json.put("is_activated", isActivated)

        return json
    }

}
