/*
 * Maps each of four navigation destinations to a menu item id and to a title string resource, so
 * callers get both resources from one enum value.
 */
package com.melvonix.android.samsungkato.visuallanding

import androidx.annotation.IdRes
import androidx.annotation.StringRes

import com.melvonix.android.samsungkato.R

enum class FragmentToNavigate {
    REPAIR,
    CALCULATE,
    PRODUCT,
    SERVICE_CENTER;

    // region Public methods

    @IdRes
    fun getNavigationMenuId(): Int {
        // The when has no else branch and must cover every constant, so a new constant won't
        // compile until both methods map it.
        return when (this) {
            REPAIR -> R.id.navigation_repair
            CALCULATE -> R.id.navigation_calculate
            PRODUCT -> R.id.navigation_product
            SERVICE_CENTER -> R.id.navigation_service_center
        }
    }

    @StringRes
    fun getTitleResourceId(): Int {
        return when (this) {
            REPAIR -> R.string.title_navigation_repair_assistance
            CALCULATE -> R.string.title_navigation_calculate
            PRODUCT -> R.string.title_navigation_product
            SERVICE_CENTER -> R.string.title_navigation_service_center
        }
    }

    // endregion
}
