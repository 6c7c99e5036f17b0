/*
 * Reads the country code from the current installation's stored values, or null when absent.
 */
package com.melvonix.android.samsungkato.data

import android.content.Context

import com.melvonix.android.framework.orchestra.installation.Installation

fun Installation.userCountryCode(context: Context): String? = Installation.current(context)["country"] as String?
