/*
 * Extension functions add filtering, sorting and fallback rules on top of the app's data
 * controllers and remote settings. Product lists start at getCurrentProducts, which keeps current,
 * published items and, when remote-settings switches are on, drops outdoor units of the
 * single-split and floor-standing types. getProductsWithCustomFilterAndSort and the recent-search
 * helpers build on that list. Many settings helpers read a key, sometimes built from the
 * installation's stored country, and return a default when the key is absent. Measurement helpers
 * map between a dimension key and its label in each language, and Spanish and Portuguese fall back
 * to English where their label is blank.
 */
package com.melvonix.android.samsungkato

import android.content.Context
import com.melvonix.android.framework.SortableHashMap
import com.melvonix.android.framework.extensions.toDate
import com.melvonix.android.framework.orchestra.installation.Installation
import com.melvonix.android.framework.orchestra.settings.SettingsController
import com.melvonix.android.samsungkato.data.api.SamsungKatoRestClient
import com.melvonix.android.samsungkato.data.controller.AgreementDataController
import com.melvonix.android.samsungkato.data.controller.CountryDataController
import com.melvonix.android.samsungkato.data.controller.ErrorCodeDataController
import com.melvonix.android.samsungkato.data.controller.FaqDataController
import com.melvonix.android.samsungkato.data.controller.KatoMeasurementDataController
import com.melvonix.android.samsungkato.data.controller.ManualDataController
import com.melvonix.android.samsungkato.data.controller.OpeningHourDataController
import com.melvonix.android.samsungkato.data.controller.PartDataController
import com.melvonix.android.samsungkato.data.controller.ProductDataController
import com.melvonix.android.samsungkato.data.controller.SearchCacheController
import com.melvonix.android.samsungkato.data.controller.ServiceCenterDataController
import com.melvonix.android.samsungkato.data.controller.fileState
import com.melvonix.android.samsungkato.data.userCountryCode
import com.melvonix.android.samsungkato.data.model.Agreement
import com.melvonix.android.samsungkato.data.model.Country
import com.melvonix.android.samsungkato.data.model.ErrorCode
import com.melvonix.android.samsungkato.data.model.Faq
import com.melvonix.android.samsungkato.data.model.Guide
import com.melvonix.android.samsungkato.data.model.KatoMeasurement
import com.melvonix.android.samsungkato.data.model.Manual
import com.melvonix.android.samsungkato.data.model.Part
import com.melvonix.android.samsungkato.data.model.Product
import com.melvonix.android.samsungkato.data.model.ProductSortFilter
import com.melvonix.android.samsungkato.data.model.ProductType
import com.melvonix.android.samsungkato.data.model.RemoteFile
import com.melvonix.android.samsungkato.data.model.ServiceCenter
import com.melvonix.android.samsungkato.setup.AppLanguage
import java.util.Date
import java.util.Locale
import java.util.UUID

// Products
fun ProductDataController.getCurrentProducts(uuids: List<UUID>? = null, productType: ProductType? = null, country: Country? = null, manual: Manual? = null, guide: Guide? = null, searchText: String? = null) : List<Product>? {
    // Filter out all non-current products
    val currentProducts = getProducts(uuids, productType, country, manual, guide, searchText)?.filter { product -> product.isCurrent == true && product.published == true }

    // Check should outdoor products under "Single Split" should be filtered from view
    val shouldHideSingleSplitOutdoorProduct = SettingsController.getIntValueOrDefault("should_hide_outdoor_in_single_split", 0)
    // Only the value 1 turns this filter on; the default 0 or any other value passes the list
    // through unchanged.
    val withoutSingleSplitOutdoor = if (shouldHideSingleSplitOutdoorProduct == 1)
        // Every product whose type code is not "single" is kept, including one with a null
        // productType, since null != "single". A "single" product is dropped only when its
        // locationType is outdoor.
        currentProducts?.filter { product -> product.productType?.code != "single" || product.productType?.code == "single" && product.locationType != Product.LocationType.outdoor }
    else currentProducts

    // Check should outdoor products under Floor Standing should be filtered from view
    val shouldHideFloorStandingOutdoorProduct = SettingsController.getIntValueOrDefault("should_hide_outdoor_in_floor_standing", 0)
    // The same rule runs for the "floor" type code on the list already filtered for single-split,
    // so the two switches stack when both are set to 1.
    val withoutFloorStandingOutdoor = if (shouldHideFloorStandingOutdoorProduct == 1)
        withoutSingleSplitOutdoor?.filter { product -> product.productType?.code != "floor" || product.productType?.code == "floor" && product.locationType != Product.LocationType.outdoor }
    else withoutSingleSplitOutdoor
    // This is null when getProducts returned null, because each filter step uses a safe call.
    return withoutFloorStandingOutdoor
}

fun ProductDataController.getProductsWithCustomFilterAndSort(
    uuids: List<UUID>? = null,
    productType: ProductType? = null,
    country: Country? = null,
    manual: Manual? = null,
    guide: Guide? = null,
    searchText: String? = null,
    sortOrder: ProductSortFilter? = null,
    minNominalValueFilter: String? = null,
    maxNominalValueFilter: String? = null
) : List<Product>? {
    var products = getCurrentProducts(uuids, productType, country, manual, guide, searchText)
    // Filter by minimum nominal value
    if (minNominalValueFilter != null) products = products?.filter { it.nominalCapacity != null && it.nominalCapacity!! >= minNominalValueFilter.toDouble() }
    // Filter by maximum nominal value
    if (maxNominalValueFilter != null) products = products?.filter { it.nominalCapacity != null && it.nominalCapacity!! <= maxNominalValueFilter.toDouble() }
    // Sort by sort order
    return when (sortOrder) {
        // sortedBy puts products with a null capacity first, and sortedByDescending puts them
        // last.
        ProductSortFilter.CAPACITY_ASC -> products?.sortedBy { it.nominalCapacity }
        ProductSortFilter.CAPACITY_DSC -> products?.sortedByDescending { it.nominalCapacity }
        // Model order follows the natural ordering of the code values.
        ProductSortFilter.MODEL_ASC -> products?.sortedBy { it.code }
        ProductSortFilter.MODEL_DSC -> products?.sortedByDescending { it.code }
        // With no sort order chosen, the list gets the same ascending-capacity order as
        // CAPACITY_ASC.
        null -> products?.sortedBy { it.nominalCapacity }
    }
}

// Manuals

fun ManualDataController.getManuals(product: Product? = null, types: ArrayList<Manual.ManualType>): List<Manual> {
    // Types are matched by membership in the list, so an empty types list gives an empty result.
    return getManuals(product).filter { it.manualType in types }
}

fun ManualDataController.getDownloadedManuals(context: Context, product: Product? = null, types: ArrayList<Manual.ManualType>): List<Manual> {
    // Each manual's file state is checked through the context. Any attachment whose state is not
    // DOWNLOADED is excluded, and so is a manual with no attachment.
    val manuals = getManuals(product = product, types = types).filter { it.attachment != null && it.attachment?.fileState(context) == RemoteFile.FileState.DOWNLOADED }
    return manuals
}

// Error Codes
fun ErrorCodeDataController.getErrorCodesWithTitles(searchText: String?) : List<ErrorCode> {
    val errorCodes = getErrorCodes(searchText)
    val finalErrorCodes = mutableListOf<ErrorCode>()
    // The order from getErrorCodes is kept, and only entries with a null title are skipped; an
    // empty title still counts as having one.
    errorCodes.forEach { if (it.title != null) finalErrorCodes.add(it) }
    return finalErrorCodes
}

// Service Centers
fun ServiceCenterDataController.getServiceCentersSortedByState(context: Context) : SortableHashMap<String, ServiceCenter> {
    // Finalise the results
    val finalMapping = SortableHashMap<String, ServiceCenter>()
    // When getServiceCenters returns null, the forEach is skipped and an empty map comes back.
    val serviceCenters = getServiceCenters()

    serviceCenters?.forEach {
        // A blank city groups the centre under "unknown"; otherwise the key is the state, so the
        // map is grouped by state. A null state also falls back to "unknown".
        val stateKey = if (it.city.isBlank())
            context.getString(R.string.unknown)
        else
            it.state ?: context.getString(R.string.unknown)
        // Many centres share one state key, so how repeated keys are held depends on
        // SortableHashMap.put.
        finalMapping.put(stateKey, it)
    }
    return finalMapping
}

// Parts
fun PartDataController.getPartsSortedAlphabetically(product: Product? = null, searchText: String? = null) : List<Part>? = getParts(product, searchText)?.sortedBy { it.referenceNumber }

// AgreementDataController
fun AgreementDataController.getLatestAgreement(countryIsoAlpha2: String? = null) : Agreement? {
    val agreements = getAgreements(countryIsoAlpha2 = countryIsoAlpha2)
    // The agreement with the highest version wins; if two tie, maxBy returns the first one in list
    // order.
    return agreements?.maxBy { it.version }
}

// AppLanguage
fun SettingsController.getAvailableLanguages() : ArrayList<AppLanguage> {
    // The setting is a comma-separated list such as "en, th, pt-BR". Each entry is trimmed before
    // matching, and the default "en" yields only EN.
    val availableLanguagesIso = SettingsController.getStringValueOrDefault("available_languages_iso", "en")
    val appLanguages = ArrayList<AppLanguage>()
    availableLanguagesIso!!.split(',').map { it.trim() }.forEach {
        // Matching is exact and case-sensitive, so Chinese and Portuguese need "zh-Hans" and
        // "pt-BR"; "zh", "pt" or "EN" fall to else and are dropped.
        val language = when (it) {
            "en" -> AppLanguage.EN
            "zh-Hans" -> AppLanguage.ZH
            "ms" -> AppLanguage.MS
            "th" -> AppLanguage.TH
            "vi" -> AppLanguage.VI
            "es" -> AppLanguage.ES
            "pt-BR" -> AppLanguage.PT
            else -> null
        }
        // The result keeps the setting's order, and a code listed twice adds its language twice.
        language?.let{ appLanguages.add(it) }
    }
    return appLanguages
}

// Enabled Countries
fun CountryDataController.getEnabledCountries() : List<Country>? = getCountries()?.filter {  it.enabled == true }

// Dimension

fun KatoMeasurementDataController.getLocalisedDimension(appLanguage: AppLanguage, key: String) : String? {
    // The key is compared exactly, without the uppercasing that getKatoMeasurements(dimension)
    // applies, and an unmatched key gives null for every language.
    val measurement = getKatoMeasurements()?.firstOrNull { it.dimension == key }
    return when (appLanguage) {
        AppLanguage.EN -> measurement?.displayDimensionEn
        AppLanguage.MS -> measurement?.displayDimensionMs
        AppLanguage.ZH -> measurement?.displayDimensionZhHans
        AppLanguage.TH -> measurement?.displayDimensionTh
        AppLanguage.VI -> measurement?.displayDimensionVi
        // Only Spanish and Portuguese fall back to the English label when their own label is null
        // or blank. The other languages return their field as stored, even if blank.
        AppLanguage.ES -> measurement?.displayDimensionEs?.takeIf { it.isNotBlank() } ?: measurement?.displayDimensionEn
        AppLanguage.PT -> measurement?.displayDimensionPt?.takeIf { it.isNotBlank() } ?: measurement?.displayDimensionEn
    }
}

fun KatoMeasurementDataController.getDimensionKey(appLanguage: AppLanguage, dimension: String) : String? {
    // This is the reverse of getLocalisedDimension: the label must equal the chosen language's
    // field exactly, and no English fallback applies here.
    val measurement = getKatoMeasurements()?.firstOrNull {
        when (appLanguage) {
            AppLanguage.EN -> it.displayDimensionEn == dimension
            AppLanguage.MS -> it.displayDimensionMs == dimension
            AppLanguage.ZH -> it.displayDimensionZhHans == dimension
            AppLanguage.TH -> it.displayDimensionTh == dimension
            AppLanguage.VI -> it.displayDimensionVi == dimension
            AppLanguage.ES -> it.displayDimensionEs == dimension
            AppLanguage.PT -> it.displayDimensionPt == dimension
        }
    }
    // The key is uppercased with the default locale's rules, which changeLanguagePreference can
    // change.
    return measurement?.dimension?.toUpperCase()
}

fun KatoMeasurementDataController.getDimensions(appLanguage: AppLanguage) : List<String> {
    val dimensions = getKatoMeasurements().map {
        when (appLanguage) {
            AppLanguage.EN -> it.displayDimensionEn
            AppLanguage.MS -> it.displayDimensionMs
            AppLanguage.ZH -> it.displayDimensionZhHans
            AppLanguage.TH -> it.displayDimensionTh
            AppLanguage.VI -> it.displayDimensionVi
            // The same ES/PT fallback to English as in getLocalisedDimension is applied, so these
            // labels line up with the ones it shows.
            AppLanguage.ES -> it.displayDimensionEs?.takeIf { label -> label.isNotBlank() } ?: it.displayDimensionEn
            AppLanguage.PT -> it.displayDimensionPt?.takeIf { label -> label.isNotBlank() } ?: it.displayDimensionEn
        }
    }
    // Labels repeated across measurements appear once. They are sorted by natural string order,
    // which is case-sensitive, so "Zone" sorts before "area".
    return dimensions.distinct().sorted()
}

// Unit
fun KatoMeasurementDataController.getKatoMeasurements(dimension: String? = null, baseQuantity: Double? = null, baseUnit: KatoMeasurement? = null, searchText: String? = null) : List<KatoMeasurement> {
    var measurements = getKatoMeasurements(baseUnit, searchText)
    // Both sides are uppercased, so "length" matches a stored "LENGTH".
    if (dimension != null) {
        // Filter based on the option value if provided
        measurements = measurements.filter { it.dimension?.toUpperCase() == dimension.toUpperCase() }
    }
    // The quantity is assigned on each returned measurement object itself, so every item in the
    // result carries it.
    if (baseQuantity != null) measurements?.forEach { it.baseQuantity = baseQuantity }
    return measurements
}

// Single base unit
fun KatoMeasurementDataController.getBaseUnitMeasurementByDimension(dimension: String) = getKatoMeasurements(dimension)?.firstOrNull { it.isBaseUnit }

// Opening Hours
fun OpeningHourDataController.getSortedOpeningHours(serviceCenter: ServiceCenter? = null, searchText: String? = null) =
    getOpeningHours(serviceCenter, searchText)?.sortedBy { it.position }

// Products
fun ProductDataController.loadRecentSearchedProducts(context: Context, historyType: SearchCacheController.HistoryType, productType: ProductType? = null, country: Country? = null, listener: SamsungKatoRestClient.LoadListListener<Product>) {
    // UUIDs saved for this history type become the uuid filter of loadProducts, and the results
    // arrive through the listener, not a return value.
    val recentSearchUuids = SearchCacheController.savedSearchItemUUIDs(context, historyType)
    this.loadProducts(context, uuids = recentSearchUuids, productType = productType, country = country, listener = listener)
}

fun ProductDataController.getRecentSearchedProducts(context: Context, historyType: SearchCacheController.HistoryType, productType: ProductType? = null, country: Country? = null,
                                                    // --Filter & Sort
                                                    sortOrder: ProductSortFilter? = null, minNominalValueFilter: String? = null, maxNominalValueFilter: String? = null) : List<Product>? {
    // Get recent search uuids
    val recentSearchUuids = SearchCacheController.savedSearchItemUUIDs(context, historyType)
    // Get products
    return when (historyType) {
        // Only PRODUCTS history goes through the current/published and outdoor filters plus the
        // capacity filter and sort. Every other history type calls getProducts directly, ignoring
        // sortOrder and both capacity bounds.
        SearchCacheController.HistoryType.PRODUCTS -> this.getProductsWithCustomFilterAndSort(recentSearchUuids, productType = productType, country = country, sortOrder = sortOrder, minNominalValueFilter = minNominalValueFilter, maxNominalValueFilter = maxNominalValueFilter)
        else -> this.getProducts(recentSearchUuids, productType = productType, country = country)
    }
}

// FAQs
fun FaqDataController.getRecentSearchedFaqs(context: Context, country: Country? = null, language: String? = null) : List<Faq> {
    // The saved FAQ UUIDs, together with the country and language, are passed to getFaqs, which
    // narrows the result.
    val faqUuids = SearchCacheController.savedSearchItemUUIDs(context,SearchCacheController.HistoryType.FAQS)
    return getFaqs(faqUuids, country, language)
}

// Settings
fun SettingsController.getCountryHotlineTitle(context: Context) : String? {
    // The Malaysia hotline title is the starting value and stays only when userCountryCode returns
    // null. Otherwise the generic title is formatted with the name of the country found by ISO
    // alpha-2 code.
    var hotlineValue = String.format(context.getString(R.string.title_hotline_malaysia))
    val countryCode = Installation.current(context).userCountryCode(context)
    countryCode?.let { countryIso ->
        // Get country
        hotlineValue = String.format(context.getString(R.string.title_hotline), CountryDataController.getCountryByIsoAlpha2(countryIso)?.name)
    }
    return hotlineValue
}

/**
 * Get the hotline number for the user's country from the remote settings
 */
fun SettingsController.getHotlineNumber(context: Context) : String? {
    // The key is built from the stored country and then lowercased, so "MY" gives "hotline_my".
    // With no stored country, the key is "hotline_null".
    val currentCountry = Installation.current(context).get("country") as String?
    val key = "hotline_$currentCountry".toLowerCase()
    val value = "${SettingsController.getStringValueOrDefault(key, context.getString(R.string.title_not_available_message))}"
    return value
}

fun SettingsController.getPrivacyPolicyUrl(context: Context) : String? {
    // Get the default privacy policy url first
    val defaultUrl = SettingsController.getStringValueOrDefault("privacy_policy_url", null)
    // Get the user's country
    (Installation.current(context).get("country") as String?)?.toLowerCase()?.let { currentCountry ->
        // Process the key to search for the specific remote settings value
        val key = "privacy_policy_url_${currentCountry}"
        // The general URL is the fallback, so a country without its own key, such as
        // "privacy_policy_url_th", still gets the general URL.
        return SettingsController.getStringValueOrDefault(key, defaultUrl)
    }
    // Otherwise just resort to the default
    return defaultUrl
}

fun SettingsController.getProductSupportWebsiteLink(context: Context) : String? {
    // Get the user's country
    val userCountry = Installation.current(context).get("country") as String?
    // Process the key to search for the specific remote settings value
    val key = "website_$userCountry".toLowerCase()
    // Unlike the hotline, this has no fallback: a country without a "website_" key gets null.
    return getStringValueOrDefault(key, null)
}

fun SettingsController.getFilterCapacityMin(context: Context) : String? {
    // Process the key to search for the specific remote settings value
    val key = "filter_capacity_min"
    // When the key is absent, the localised not-available message is returned in place of a
    // number.
    val value = "${SettingsController.getStringValueOrDefault(key, context.getString(R.string.title_not_available_message))}"
    return value
}

fun SettingsController.getFilterCapacityMax(context: Context) : String? {
    // Process the key to search for the specific remote settings value
    val key = "filter_capacity_max"
    val value = "${SettingsController.getStringValueOrDefault(key, context.getString(R.string.title_not_available_message))}"
    return value
}

/**
 * With no stored value, the default date string is parsed with the same pattern, and the !! throws
 * if the parse returns null.
 */
fun SettingsController.getLastDownloadCacheDate() : Date = SettingsController.getStringValueOrDefault("data_last_updated_at", "2018-01-01 00:00:00")?.toDate("yyyy-MM-dd HH:mm:ss")!!

fun SettingsController.getCellularFileSizeLimit() : String? {
    val cellularFileSizeLimit = SettingsController.getIntValueOrDefault("cellular_filesize_limit", 10000000)
    // The limit defaults to 10000000 when unset, and the string shown comes from
    // getCalculatedFileSize(true).
    return cellularFileSizeLimit!!.getCalculatedFileSize(true)
}

/**
 * These three temperature settings default to 16, 28 and 20 when their keys are absent.
 */
fun SettingsController.getMinDesiredTemperature() : Int = SettingsController.getIntValueOrDefault("desired_temperature_min", 16)!!

fun SettingsController.getMaxDesiredTemperature() : Int = SettingsController.getIntValueOrDefault("desired_temperature_max", 28)!!

fun SettingsController.getDefaultDesiredTemperature() : Int = SettingsController.getIntValueOrDefault("desired_temperature_default", 20)!!

/**
 * The comparison is strict, so a file exactly at the limit is allowed. A file with unknown size
 * counts as 0 and never exceeds the limit.
 */
fun SettingsController.isFileLargerThanDownloadLimit(remoteFile: RemoteFile) = (remoteFile.size ?: 0) > SettingsController.getIntValueOrDefault("cellular_filesize_limit", 10000000)!!

/**
 * The default 0 keeps offline download off; only the value 1 turns it on.
 */
fun SettingsController.isOfflineUsageDownloadEnabled() : Boolean = SettingsController.getIntValueOrDefault("offline_usage_data_download_enabled", 0) == 1

fun SettingsController.getAppLinkBaseUrl(context: Context) : String {
    // The built-in base URL is used when remote settings hold no "app_link_base_url".
    return SettingsController.getStringValueOrDefault("app_link_base_url", "http://applinks.example?%24deeplink_path=")!!
}

/**
 * Changes the app's locale to the selected language
 */
fun Context.changeLanguagePreference(languageSelection: String) {
    // The whole lowercased selection is passed as the language argument, so "pt-BR" becomes
    // Locale("pt-br") rather than a language plus region.
    val locale = Locale(languageSelection.toLowerCase())
    // Setting the JVM default locale also changes how the toUpperCase calls above behave.
    Locale.setDefault(locale)
    val res = resources
    val config = res.configuration
    config.setLocale(locale)
    // Only this context's resources are updated, so other contexts keep their own configuration
    // until they are updated too.
    res.updateConfiguration(config, res.displayMetrics)
}
