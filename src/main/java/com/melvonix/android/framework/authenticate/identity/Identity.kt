/*
 * Base for sign-in identities: a subclass supplies the identifier, its IdentityType, its own
 * isValid rule and a JSON form that may be null, while challenge (empty until set) and verified
 * are mutable state.
 */
package com.melvonix.android.framework.authenticate.identity

import org.json.JSONObject

/**
 * A way a user proves who they are (an e-mail address, a phone number, a social account or a user name),
 * with the challenge (password or token) that goes with it. Orchestra and Harbour each give their own kind.
 */
abstract class Identity {

    //region Properties
    abstract val identifier: String
    abstract val identityType: IdentityType
    var challenge: String = ""
    @JvmField var verified: Boolean = false
    //endregion

    //region Methods
    abstract fun isValid(): Boolean
    abstract fun toJson(): JSONObject?
    //endregion
}
