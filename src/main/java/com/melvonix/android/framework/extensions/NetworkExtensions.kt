package com.melvonix.android.framework.extensions

import android.content.Context
import android.net.ConnectivityManager
import com.melvonix.android.framework.ConnectivityState

/**
 * @return a [ConnectivityState] consisting of the current device connectivity state. The possible cases can be [ConnectivityState.NONE] indication no connectivity, [ConnectivityState.WIFI] indicating the
 * device is connected to WIFI and possible to an internet connection, or [ConnectivityState.MOBILE] indicating the device is connected to cellular data and possibly to an internet connection
 */
fun Context.getCurrentNetworkState(): ConnectivityState {
    return (getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.let { connectivityManager ->
        try {
            // activeNetworkInfo is null when there is no active network, and the resulting
            // exception falls through to NONE.
            when (connectivityManager.activeNetworkInfo!!.type) {
                ConnectivityManager.TYPE_MOBILE -> {
                    ConnectivityState.MOBILE
                }
                ConnectivityManager.TYPE_WIFI -> {
                    ConnectivityState.WIFI
                }
                else -> {
                    // Any other connection type, such as Ethernet or Bluetooth, is reported as
                    // MOBILE.
                    ConnectivityState.MOBILE
                }
            }
        } catch (e: Exception) {
            // Any failure here, including missing network info, is reported as no connectivity.
            ConnectivityState.NONE
        }
    } ?: ConnectivityState.NONE
}
