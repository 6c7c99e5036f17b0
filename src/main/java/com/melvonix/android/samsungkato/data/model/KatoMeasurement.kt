/*
 * Describes a measurement unit read from JSON: its abbreviation, dimension, per-language dimension
 * labels and a linear rule that turns a stored quantity into a shown value. The JSON constructor
 * fills the eleven primary properties, then updateWithJson sets the factor, constant, base-unit
 * flag and base-unit title. convertedValue computes quantity times factor plus constant, its
 * setter stores the inverse, and displayValue formats the result to two decimals. The base unit is
 * resolved by title through KatoMeasurementDataController.
 */
package com.melvonix.android.samsungkato.data.model

import android.content.Context
import com.melvonix.android.framework.extensions.getStringWithFallback
import com.melvonix.android.framework.extensions.optNullableString
import com.melvonix.android.samsungkato.data.controller.KatoMeasurementDataController
import org.json.JSONObject
import java.math.BigDecimal
import java.text.DecimalFormat

/**
 * equals and hashCode cover only the eleven constructor properties, and copy starts baseQuantity
 * and the conversion fields again from their initial values.
 */
data class KatoMeasurement (
        var abbreviation: String,
        var dimension: String,
        var position: Int,
        var displayDimensionEn: String,
        var displayDimensionMs: String,
        var displayDimensionZhHans: String,
        var displayDimensionTh: String,
        var displayDimensionVi: String,
        var displayDimensionEs: String,
        var displayDimensionPt: String,
        var title: String
): FilterType {

    // Instance variable
    var baseFactor: Double = 1.0
    var baseConstant: Double = 0.0
    /**
     * While this stays null, convertedValue is null and displayValue has nothing to format.
     */
    var baseQuantity: Double? = null
    private var baseUnit: KatoMeasurement? = null
    var baseUnitTitle: String? = null
    var isBaseUnit: Boolean = false

    override fun getStringName(context: Context): String = abbreviation

    fun setBaseUnit(baseUnit: KatoMeasurement?) {
        this.baseUnit = baseUnit
    }
    /**
     * Looks the unit up on each call by baseUnitTitle; with no title it returns null without a
     * lookup.
     */
    fun getBaseUnit(): KatoMeasurement? {
        baseUnitTitle?.let { unitTitle ->
            return KatoMeasurementDataController.getKatoMeasurementByTitle(unitTitle)
        }
        return null
    }

    /**
     * Converted value = base quantity multiplied by base factor, plus base constant
     */
    var convertedValue: Double?
        get() {
            // For example, quantity 10 with factor 1.8 and constant 32 gives 10 × 1.8 + 32 = 50.0.
            baseQuantity?.let { quantity ->
                val conversionFactor: Double = quantity * baseFactor
                return conversionFactor + baseConstant
            }

            return null
        }
        /**
         * This is the inverse of the getter: 2.5 with factor 0.001 and constant 0 stores 2500.
         * A null value leaves baseQuantity unchanged. A factor of 0 yields Infinity or NaN, not an
         * exception.
         */
        set(value) {
            value?.let {
                baseQuantity = (value - baseConstant) / baseFactor
            }
        }

    val displayValue: String?
        get() {
            convertedValue?.let { convertedValue ->
                val formattedValue = BigDecimal(convertedValue).setScale(2, BigDecimal.ROUND_HALF_UP)
                // Gives at least one integer digit and exactly two decimals, with no grouping and
                // the default locale's decimal separator: 1234.5 becomes 1234.50 and 0.5 becomes
                // 0.50.
                val decimalFormat = "##0.00"
                val df = DecimalFormat(decimalFormat)
                return df.format(formattedValue)
            }
            return ""
        }

    /* Custom initialization from JSON object */
    constructor(jsonObject: JSONObject): this(
            jsonObject.getStringWithFallback("abbreviation"),
            jsonObject.getStringWithFallback("dimension"),
            jsonObject.optInt("position"),
            jsonObject.getStringWithFallback("display_dimension_en"),
            jsonObject.getStringWithFallback("display_dimension_ms"),
            jsonObject.getStringWithFallback("display_dimension_zh_hans"),
            jsonObject.getStringWithFallback("display_dimension_th"),
            jsonObject.getStringWithFallback("display_dimension_vi"),
            jsonObject.getStringWithFallback("display_dimension_es"),
            jsonObject.getStringWithFallback("display_dimension_pt"),
            jsonObject.getStringWithFallback("title")
    ) {
        // Update with JSON
        updateWithJson(jsonObject)
    }
    private fun updateWithJson(jsonObject: JSONObject) {
        // A missing key keeps the default factor of 1.0 and constant of 0.0, so conversions for
        // this unit stay finite.
        baseFactor = jsonObject.optDouble("base_factor", 1.0)
        baseConstant = jsonObject.optDouble("base_constant", 0.0)
        // optBoolean gives false when the key is missing, so a unit counts as a base unit only
        // when the JSON marks it.
        isBaseUnit = jsonObject.optBoolean("is_base_unit")
        baseUnitTitle = jsonObject.optNullableString("base_unit_title")
    }
}
