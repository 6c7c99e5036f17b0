/*
 * The four kinds of identity an Identity reports through identityType.
 */
package com.melvonix.android.framework.authenticate.identity

/**
 * The kinds of identity; the name in lower case is the "type" sent to and read from the back end.
 */
enum class IdentityType {
    EMAIL,
    PHONE,
    SOCIAL,
    USERPASS
}
