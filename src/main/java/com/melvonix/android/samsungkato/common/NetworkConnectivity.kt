/*
 * Two network connectivity choices, each with a readable label in connectivityType.
 */
package com.melvonix.android.samsungkato.common

enum class NetworkConnectivity(val connectivityType: String) {

    WI_FI("Wi-Fi Only"),
    MIXED("Wi-Fi and Mobile Data")
}
