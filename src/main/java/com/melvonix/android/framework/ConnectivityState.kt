package com.melvonix.android.framework

/**
 * The network connectivity states.
 */
enum class ConnectivityState
{
    // BOTH means Wi-Fi and mobile are connected at once; NONE means neither.
    WIFI,
    MOBILE,
    BOTH,
    NONE
}
