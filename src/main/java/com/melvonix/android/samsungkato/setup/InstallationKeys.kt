/*
 * Collects the keys for stored setup values, as SetupFragment uses APP_AGREEMENT_VERSION with
 * Installation.put; changing a value hides data saved under the old one.
 */
package com.melvonix.android.samsungkato.setup

object InstallationKeys {
    const val APP_LANGUAGE = "language"
    const val APP_AGREEMENT_VERSION = "agreementVersion"
    const val DATA_USAGE_PREFERENCE = "downloadConnectivity"
    const val LAST_DOWNLOAD_CACHE_DATE = "lastdownloadCacheDate"
    const val MEASURE_CATEGORY = "measurementCategory"
    const val APP_COUNTRY = "country"
    const val LAST_BUILD_NUMBER_FEEDBACK = "lastBuildNumberFeedback"
    const val FEEDBACK = "FEEDBACK"
}
