/*
 * Derives upper-case language and country codes from the default Locale. For the country it tries
 * the SIM's country first. An empty result becomes null.
 */
package com.melvonix.android.framework.util

import android.content.Context
import android.telephony.TelephonyManager
import java.util.Locale

/**
 * Reads the language and country the user's phone is set to.
 */
object CountryAndLocaleUtils {

    /**
     * The phone's language as an upper-case ISO 639 code (e.g. "EN"), or null when none is set.
     */
    fun retrieveLanguageInfoFromUserPhone(): String? {
        // An empty language, such as the root locale's, becomes null. Kotlin's uppercase() does
        // not depend on the locale.
        return Locale.getDefault().language.uppercase().ifEmpty { null }
    }

    /**
     * The phone's country as an upper-case ISO 3166 alpha-2 code (e.g. "MY"): the SIM's country, else the
     * locale's; null when neither is known.
     */
    fun retrieveCountryInfoFromUserPhone(context: Context): String? {
        // A missing service, or one that is not a TelephonyManager, casts to null, and the code
        // then falls through to the locale's country.
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        val simCountry = telephonyManager?.simCountryIso.orEmpty()
        return simCountry.ifEmpty { Locale.getDefault().country }.uppercase().ifEmpty { null }
    }
}
