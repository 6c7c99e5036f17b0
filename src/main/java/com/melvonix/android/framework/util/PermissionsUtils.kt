/*
 * Wraps the Fragment runtime-permission calls. requestPermission sends the enum's permissions
 * under its request code. Later, isRequestGranted matches that code in the Fragment's result
 * callback and classifies the answer.
 */
package com.melvonix.android.framework.util

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Checks and requests runtime permissions for a Fragment, and reads the answer of a request.
 */
object PermissionsUtils {

    /**
     * The permissions the framework asks for, with the request code of each.
     */
    enum class Permission(val manifestPermissions: Array<String>, val requestCode: Int) {
        /**
         * Both location permissions are requested together. Request code 1001 is the value
         * isRequestGranted compares against.
         */
        LOCATION(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), 1001)
    }

    /**
     * The user's answer to a permission request.
     */
    enum class PermissionStatus {
        ALLOW,
        DENY,
        NEVER_ASK_AGAIN
    }

    fun isPermissionGranted(fragment: Fragment, permission: Permission): Boolean {
        // True only when every manifest permission of the group is granted.
        return permission.manifestPermissions.all {
            ContextCompat.checkSelfPermission(fragment.requireContext(), it) == PackageManager.PERMISSION_GRANTED
        }
    }

    fun requestPermission(fragment: Fragment, permission: Permission) {
        fragment.requestPermissions(permission.manifestPermissions, permission.requestCode)
    }

    /**
     * Reads the result of requestPermission: ALLOW when every permission was granted, NEVER_ASK_AGAIN when
     * the system will no longer ask, else DENY.
     */
    fun isRequestGranted(requestCode: Int, permissions: Array<out String>, grantResults: IntArray, fragment: Fragment, permission: Permission): PermissionStatus {
        // A result for another request code counts as DENY, and so does an empty result such as
        // one from an interrupted request.
        if (requestCode != permission.requestCode || grantResults.isEmpty()) {
            return PermissionStatus.DENY
        }
        if (grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            return PermissionStatus.ALLOW
        }
        // A denied permission whose rationale the system would not show means further requests
        // show no dialog. For example, fine location denied with rationale false gives
        // NEVER_ASK_AGAIN.
        return if (permissions.indices.any { grantResults.getOrNull(it) != PackageManager.PERMISSION_GRANTED && !fragment.shouldShowRequestPermissionRationale(permissions[it]) }) {
            PermissionStatus.NEVER_ASK_AGAIN
        } else {
            PermissionStatus.DENY
        }
    }
}
