/*
 * Value type for one subscription of an installation to a subject, identified by type, UUID and an
 * optional related string, and turned into a JSON object by toJson.
 */
package com.melvonix.android.framework.orchestra.installation

import java.util.UUID
import org.json.JSONObject

@Deprecated("Use Subscription from com.melvonix.android.framework.harbour package instead.")
data class Subscription(val subjectType : String, val subjectUuid: UUID, val related : String? = null) {

    override fun equals(other: Any?): Boolean {
        val subscription = other as? Subscription
        if (subscription != null) {
            return subscription.subjectType == subjectType
                    && subscription.subjectUuid == subjectUuid
                    && subscription.related == related
        }
        // Any non-Subscription falls back to identity equality, which is always false here.
        return super.equals(other)
    }

    fun toJson() : JSONObject {
        val result = JSONObject()
        result.put("interest_type", subjectType)
        result.put("interest_uuid", subjectUuid.toString().toLowerCase())
        // An absent related value is left out of the JSON rather than written as null.
        if(related != null) {
            result.put("related", related)
        }

        return result
    }
}
