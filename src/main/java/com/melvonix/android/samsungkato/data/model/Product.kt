/*
 * Holds one product's specification record, built from a JSON object whose snake_case keys map
 * onto mutable nullable properties. The JSON constructor reads code, location type and uuid for
 * the primary constructor, then updateWithJson fills every other field. Related objects (product
 * type, countries, guide, manuals, parts) are not stored: their getters look them up through data
 * controllers on every read, using stored UUIDs or country codes, so the results depend on what
 * those controllers hold at that moment. Because this is a data class, equals and hashCode use
 * only code, locationType and uuid.
 */
package com.melvonix.android.samsungkato.data.model

import com.melvonix.android.framework.extensions.getStringWithFallback
import com.melvonix.android.framework.extensions.optNullableString
import com.melvonix.android.framework.extensions.optNullableUUID
import com.melvonix.android.framework.util.DateUtils
import com.melvonix.android.samsungkato.data.controller.CountryDataController
import com.melvonix.android.samsungkato.data.controller.GuideDataController
import com.melvonix.android.samsungkato.data.controller.PartDataController
import com.melvonix.android.samsungkato.data.controller.ProductManualDataController
import com.melvonix.android.samsungkato.data.controller.ProductTypeDataController
import org.json.JSONObject
import java.util.Date
import java.util.TimeZone
import java.util.UUID

/**
 * uuid defaults to a fresh random UUID, so two products built without an explicit uuid never
 * compare equal, even with the same code and location type.
 */
data class Product(var code: String, var locationType: LocationType, var uuid: UUID = UUID.randomUUID()) {

    var phantomCode: String? = null
    var description: String? = null
    var websiteLink: String? = null
    var published: Boolean? = null
    var isCurrent: Boolean? = null
    var isNonSamsung: Boolean? = null
    var image: RemoteFile? = null
    var image2: RemoteFile? = null
    var image3: RemoteFile? = null
    var image4: RemoteFile? = null
    var image5: RemoteFile? = null
    var optionCode: String? = null
    var nominalCapacity: Int? = null
    var scaleCapacityBTU: String? = null
    var capacitykW: String? = null
    var scaleCapacitykW: String? = null
    var eerBtu: String? = null
    var eerW: String? = null
    var energyGrade: String? = null
    var airCirculation: Double? = null
    var moistureRemoval: Double? = null
    var indoorNoiseLevel: String? = null
    var outdoorNoiseLevel: String? = null
    var operatingCurrent: String? = null
    var powerConsumption: String? = null
    var powerSource: String? = null
    var indoorDimension: String? = null
    var outdoorDimension: String? = null
    var grossIndoorDimension: String? = null
    var grossOutdoorDimension: String? = null
    var pipingHeight: String? = null
    var indoorNetWeight: String? = null
    var outdoorNetWeight: String? = null
    var grossIndoorWeight: Double? = null
    var grossOutdoorWeight: Double? = null
    var pipingLength: Int? = null
    var refrigerantType: String? = null
    var refrigerantCharge: Double? = null
    var liquidValve: String? = null
    var gasValve: String? = null
    var heatingCapacityKw: String? = null
    var nominalHeatingCop: String? = null
    var heatingPowerInput: String? = null
    var heatingCurrentInput: String? = null
    var heatingEnergyGrade: String? = null
    var updatedAt: Date? = null
    var createdAt: Date? = null
    var productTypeUuid: UUID? = null
    /**
     * The getter never reads the backing field, so a value assigned here is not returned; every
     * read asks ProductTypeDataController using productTypeUuid and yields null when that uuid is
     * null.
     */
    var productType: ProductType? = null
        get() = productTypeUuid?.let { ProductTypeDataController.getProductTypeByUuid(it) }
    var countriesIsoAlpha2: List<String>? = null
    /**
     * mapNotNull drops any code the controller does not resolve, so this list can be shorter than
     * countriesIsoAlpha2; it is null only when countriesIsoAlpha2 is null.
     */
    var countries: List<Country>? = null
        get() = countriesIsoAlpha2?.mapNotNull { CountryDataController.getCountryByIsoAlpha2(it) }
    var guideUuid: UUID? = null
    /**
     * Like productType, this is resolved on each read from guideUuid, and any assigned value is
     * ignored.
     */
    var guide: Guide? = null
        get() = guideUuid?.let { GuideDataController.getGuideByUuid(it) }
    var productManuals: List<ProductManual> = mutableListOf()
        get() = ProductManualDataController.getProductManuals(product = this)
    /**
     * Also fetched on every read, so repeated access in a loop repeats the controller lookup each
     * time.
     */
    var parts: List<Part> = mutableListOf()
        get() = PartDataController.getParts(this)

    /**
     * The JSON constructor uses valueOf, which matches constant names rather than the locationType
     * string; here they coincide, so only exactly "indoor" or "outdoor" is accepted and any other
     * value throws IllegalArgumentException.
     */
    enum class LocationType(val locationType: String) {
        indoor("indoor"),
        outdoor("outdoor")
    }

    companion object {
        /**
         * Pattern for both updated_at and created_at, which are always parsed in UTC.
         */
        private val DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss"
    }

    /**
     * A missing uuid is replaced by a random one, so parsing the same uuid-less JSON twice gives
     * products that are not equal; all other fields are filled afterwards by updateWithJson.
     */
    constructor(jsonObject: JSONObject) : this(
        jsonObject.getStringWithFallback("code"),
        LocationType.valueOf(jsonObject.getStringWithFallback("location_type")),
        jsonObject.optNullableUUID("uuid") ?: UUID.randomUUID()){
        updateWithJson(jsonObject)
    }

    private fun updateWithJson(jsonObject: JSONObject) {
        phantomCode = jsonObject.optNullableString("phantom_code")
        description = jsonObject.optNullableString("description")
        websiteLink = jsonObject.optNullableString("website_link")
        // optBoolean returns false when the key is missing or not a boolean, so these three flags
        // are never null after parsing, and absent looks the same as false.
        published = jsonObject.optBoolean("published")
        isCurrent = jsonObject.optBoolean("is_current")
        isNonSamsung = jsonObject.optBoolean("is_non_samsung")

        // Each image prefers the "files_by_*" object and falls back to a plain image URL
        if (jsonObject.optJSONObject("files_by_image") != null) {
            // Reached only when files_by_image holds a JSON object; it wins over the plain image
            // value, which is then ignored.
            val imageJsonObject = jsonObject.getJSONObject("files_by_image")
            image = RemoteFile(imageJsonObject)
        } else {
            if (jsonObject.optNullableString("image") != null) {
                // Reached when files_by_image is absent or not an object but image holds a string;
                // that raw string is handed to RemoteFile's String constructor.
                val imageUuid = jsonObject.getString("image")
                image = RemoteFile(imageUuid)
            } else {
                // Explicitly set when neither form is present, so the slot is null rather than a
                // partly built RemoteFile.
                image = null
            }
        }

        // Each image slot is resolved independently, so one slot can come from a files_by_* object
        // while another comes from a plain string or stays null.
        if (jsonObject.optJSONObject("files_by_image2") != null) {
            val imageJsonObject = jsonObject.getJSONObject("files_by_image2")
            image2 = RemoteFile(imageJsonObject)
        } else {
            if (jsonObject.optNullableString("image2") != null) {
                val imageUuid = jsonObject.getString("image2")
                image2 = RemoteFile(imageUuid)
            } else {
                image2 = null
            }
        }

        if (jsonObject.optJSONObject("files_by_image3") != null) {
            val imageJsonObject = jsonObject.getJSONObject("files_by_image3")
            image3 = RemoteFile(imageJsonObject)
        } else {
            if (jsonObject.optNullableString("image3") != null) {
                val imageUuid = jsonObject.getString("image3")
                image3 = RemoteFile(imageUuid)
            } else {
                image3 = null
            }
        }

        if (jsonObject.optJSONObject("files_by_image4") != null) {
            val imageJsonObject = jsonObject.getJSONObject("files_by_image4")
            image4 = RemoteFile(imageJsonObject)
        } else {
            if (jsonObject.optNullableString("image4") != null) {
                val imageUuid = jsonObject.getString("image4")
                image4 = RemoteFile(imageUuid)
            } else {
                image4 = null
            }
        }

        if (jsonObject.optJSONObject("files_by_image5") != null) {
            val imageJsonObject = jsonObject.getJSONObject("files_by_image5")
            image5 = RemoteFile(imageJsonObject)
        } else {
            if (jsonObject.optNullableString("image5") != null) {
                val imageUuid = jsonObject.getString("image5")
                image5 = RemoteFile(imageUuid)
            } else {
                image5 = null
            }
        }

        optionCode = jsonObject.optNullableString("option_code")
        // optInt returns 0 when the key is missing or not numeric and parses numeric strings such
        // as "12" to 12, so nominalCapacity and pipingLength are 0 rather than null when absent.
        nominalCapacity = jsonObject.optInt("nominal_capacity")
        scaleCapacityBTU = jsonObject.optNullableString("scale_capacity_b_t_u")
        capacitykW = jsonObject.optNullableString("capacityk_w")
        scaleCapacitykW = jsonObject.optNullableString("scale_capacityk_w")
        eerBtu = jsonObject.optNullableString("eer_btu")
        eerW = jsonObject.optNullableString("eer_w")
        energyGrade = jsonObject.optNullableString("energy_grade")
        // optDouble returns NaN when the key is missing or not numeric, so airCirculation,
        // moistureRemoval, both gross weights and refrigerantCharge must be checked with isNaN
        // rather than for null.
        airCirculation = jsonObject.optDouble("air_circulation")
        moistureRemoval = jsonObject.optDouble("moisture_removal")
        indoorNoiseLevel = jsonObject.optNullableString("indoor_noise_level")
        outdoorNoiseLevel = jsonObject.optNullableString("outdoor_noise_level")
        operatingCurrent = jsonObject.optNullableString("operating_current")
        powerConsumption = jsonObject.optNullableString("power_consumption")
        powerSource = jsonObject.optNullableString("power_source")
        indoorDimension = jsonObject.optNullableString("indoor_dimension")
        outdoorDimension = jsonObject.optNullableString("outdoor_dimension")
        grossIndoorDimension = jsonObject.optNullableString("gross_indoor_dimension")
        grossOutdoorDimension = jsonObject.optNullableString("gross_outdoor_dimension")
        pipingHeight = jsonObject.optNullableString("piping_height")
        indoorNetWeight = jsonObject.optNullableString("indoor_net_weight")
        outdoorNetWeight = jsonObject.optNullableString("outdoor_net_weight")
        grossIndoorWeight  = jsonObject.optDouble("gross_indoor_weight")
        grossOutdoorWeight  = jsonObject.optDouble("gross_outdoor_weight")
        pipingLength = jsonObject.optInt("piping_length")
        refrigerantType = jsonObject.optNullableString("refrigerant_type")
        refrigerantCharge = jsonObject.optDouble("refrigerant_charge")
        liquidValve = jsonObject.optNullableString("liquid_valve")
        gasValve = jsonObject.optNullableString("gas_valve")
        heatingCapacityKw = jsonObject.optNullableString("heating_capacity_kw")
        nominalHeatingCop = jsonObject.optNullableString("nominal_heating_cop")
        heatingPowerInput = jsonObject.optNullableString("heating_power_input")
        heatingCurrentInput = jsonObject.optNullableString("heating_current_input")
        heatingEnergyGrade = jsonObject.optNullableString("heating_energy_grade")
        // The text is parsed against DATE_TIME_FORMAT in UTC, so the stored Date is the same
        // instant regardless of the device's time zone.
        updatedAt = DateUtils.dateFromString(
            jsonObject.getStringWithFallback("updated_at", ""),
            DATE_TIME_FORMAT,
            TimeZone.getTimeZone("UTC")
        )
        createdAt = DateUtils.dateFromString(
            jsonObject.getStringWithFallback("created_at", ""),
            DATE_TIME_FORMAT,
            TimeZone.getTimeZone("UTC")
        )
        // Only the uuid is kept; the productType getter resolves it later.
        productTypeUuid = jsonObject.optNullableUUID("product_type_uuid")
        val countriesIsoAlpha2String = jsonObject.optNullableString("countries_iso_alpha2")
        // Splitting does no trimming, so "GB,FR" gives ["GB", "FR"] but "GB, FR" gives "GB" and "
        // FR", and the countries getter would look up the second one with its leading space.
        countriesIsoAlpha2 = countriesIsoAlpha2String?.split(",")
        // Stored for the guide getter, which performs the actual lookup when read.
        guideUuid = jsonObject.optNullableUUID("guide_uuid")
    }
}
