/*
 * Offers two connectivity choices, Wi-Fi only or Wi-Fi plus mobile data, as pop-up options, each
 * mapped to its title string resource.
 */
package com.melvonix.android.samsungkato.setup

import android.content.Context

import com.melvonix.android.framework.util.UIUtils
import com.melvonix.android.samsungkato.R

enum class DataUsagePreference : UIUtils.PopUpOptions {
    WI_FI, BOTH;

    override fun getStringName(context: Context): String {
        val strId = when(this) {
            WI_FI -> R.string.title_app_setting_wifi_only_message
            BOTH -> R.string.title_app_setting_wifi_and_data_message
        }
        return context.getString(strId)
    }
}
