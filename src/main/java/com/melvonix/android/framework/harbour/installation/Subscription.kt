/*
 * Identifies a subscription by subject type, subject uuid and an optional related value, and
 * toJson builds its server payload with a lowercase uuid.
 */
package com.melvonix.android.framework.harbour.installation

import java.util.UUID
import org.json.JSONObject

data class Subscription(val subjectType: String, val subjectUuid: UUID,
        val related: String? = null) {

    /**
     * Compares the same three fields as the generated equality; a value that is not a Subscription
     * falls back to identity.
     */
    override fun equals(other: Any?): Boolean {
        (other as? Subscription)?.let {
            return it.subjectType == subjectType &&
                    it.subjectUuid == subjectUuid &&
                    it.related == related
        }

        return super.equals(other)
    }

    fun toJson(): JSONObject {
        var json: JSONObject = JSONObject()

        json.put("interest_type", subjectType)
        json.put("interest_uuid", subjectUuid.toString().toLowerCase())

        related?.let {
            json.put("related", it)
        }

        return json
    }

}
