/*
 * Gives filter options a display name resolved through a Context.
 */
package com.melvonix.android.samsungkato.data.model

import android.content.Context

interface FilterType {
    fun getStringName(context: Context): String
}
