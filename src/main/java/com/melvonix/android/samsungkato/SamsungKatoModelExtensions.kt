/*
 * Extension functions that turn data models into display values. They build styled error-code
 * titles with search highlighting, readable file sizes, and localised names for product types,
 * manual types and measurement units. They also order service centres by distance and build a map
 * camera update that frames those centres together with the user. The functions share no state,
 * and the styled ones go through StringUtils.StyledSpannableBuilder, which takes a Context for the
 * colour resources.
 */
package com.melvonix.android.samsungkato

import android.content.Context
import android.location.Location
import android.text.SpannableString
import com.melvonix.android.framework.util.DisplayUtils
import com.melvonix.android.framework.util.StringUtils
import com.melvonix.android.samsungkato.data.controller.ErrorCodeDataController
import com.melvonix.android.samsungkato.data.model.ErrorCode
import com.melvonix.android.samsungkato.data.model.KatoMeasurement
import com.melvonix.android.samsungkato.data.model.Manual
import com.melvonix.android.samsungkato.data.model.Product
import com.melvonix.android.samsungkato.data.model.ProductType
import com.melvonix.android.samsungkato.data.model.RemoteFile
import com.melvonix.android.samsungkato.data.model.ServiceCenter
import com.melvonix.android.samsungkato.errorcode.ErrorCodeType
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import java.math.BigDecimal
import kotlin.math.ln
import kotlin.math.pow

/**
 * Finds error codes whose indoor or outdoor LED value, as text, contains ledStatusCode as a
 * substring, so "1" matches "1", "10" and "21".
 */
fun ErrorCodeDataController.getLEDStatusErrorCode(errorCodeType: ErrorCodeType, ledStatusCode: String): List<ErrorCode>
{
    getErrorCodes().forEach { errorCode ->
        when(errorCodeType)
        {
            // The first code with a non-null field of the requested kind ends the loop, and
            // getErrorCodes() is then filtered again as a whole, so earlier codes are checked too.
            ErrorCodeType.INDOOR_LED -> if(errorCode.indoorLed != null) return getErrorCodes().filter { value -> value.indoorLed.toString().contains(ledStatusCode) }
            ErrorCodeType.OUTDOOR_LED -> if(errorCode.outdoorLed != null) return getErrorCodes().filter { value -> value.outdoorLed.toString().contains(ledStatusCode) }
            else -> {}
        }
    }

    // Reached when there are no codes, when the type is neither LED kind, or when no code has the
    // requested LED field.
    return mutableListOf()
}

/**
 * A null title yields an empty SpannableString, while a non-empty title is needed for first().
 */
fun ErrorCode.getStyledErrorCodeTitle(context: Context, searchTerm: String? = null): SpannableString
{
    title?.let { codeTitle ->
        val firstChar = codeTitle.first()

        if(searchTerm != null)
        {
            // Titles starting with a letter get a space after the prefix letter, which is coloured separately
            if(firstChar.isLetter())
            {
                // Inserting the space moves every later character right by one, so the match is
                // searched in the raw title and then shifted into the spaced one.
                val spacedTitle = StringBuilder(codeTitle).insert(1, " ").toString()
                // If searchTerm does not occur at all, indexOf returns -1 and that value is
                // passed on as the range start.
                val rawMatchIndex = codeTitle.indexOf(searchTerm, ignoreCase = true)
                // Worked example: for title "E101" and search "10", rawMatchIndex is 1, so
                // colouring starts at 2 in "E 101" and spans "10"; for search "E1" it starts at 0
                // with length 3 and covers "E 1".
                val matchStartIndex = if(rawMatchIndex >= 1) rawMatchIndex + 1 else rawMatchIndex
                // A match that starts on the prefix letter and goes past it also covers the space.
                val matchLength = if(rawMatchIndex == 0 && searchTerm.length > 1) searchTerm.length + 1 else searchTerm.length
                return StringUtils.StyledSpannableBuilder(spacedTitle, context)
                    .setColor(R.color.colorBlack2, StringUtils.Range(0, 1))
                    .setColor(R.color.colorPrimary, StringUtils.Range(matchStartIndex, matchLength))
                    .build()
            }

            // Unlike the letter branch, this search is case-sensitive, and a miss passes -1 as the
            // range start.
            val matchStartIndex = codeTitle.indexOf(searchTerm)
            return StringUtils.StyledSpannableBuilder(codeTitle, context)
                .setColor(R.color.colorPrimary, StringUtils.Range(matchStartIndex, searchTerm.length))
                .build()
        }

        // Without a search term, only the prefix letter is coloured, still after inserting the
        // space.
        if(firstChar.isLetter())
        {
            val spacedTitle = StringBuilder(codeTitle).insert(1, " ").toString()
            return StringUtils.StyledSpannableBuilder(spacedTitle, context)
                .setColor(R.color.colorBlack2, StringUtils.Range(0, 1))
                .build()
        }

        return StringUtils.StyledSpannableBuilder(codeTitle, context).build()
    }

    return SpannableString("")
}

fun RemoteFile.getCalculatedFileSize(withSIFormat: Boolean): String
{
    // A null size gives the bare string "0" with no unit.
    return size?.getCalculatedFileSize(withSIFormat) ?: "0"
}


fun Int.getCalculatedFileSize(withSIFormat: Boolean): String
{
    val unit = if (withSIFormat) 1000 else 1024
    // Because unit is the SI or binary base, 999 stays "999 B" in SI form while 1000 in binary
    // form also stays in bytes.
    if (this < unit) return "$this B"
    // The exponent picks the prefix letter. Worked example: 1536 in binary form gives
    // ln(1536)/ln(1024) ≈ 1.06, so exp is 1, the prefix is "Ki", and the result is "1.5 KiB".
    val exp = (ln(this.toDouble()) / ln(unit.toDouble())).toInt()
    val pre = (if (withSIFormat) "kMGTPE" else "KMGTPE")[exp - 1].toString() + if (withSIFormat) "" else "i"
    // String.format uses the default locale, so the decimal separator may be a comma.
    return String.format("%.1f %sB", this / unit.toDouble().pow(exp), pre)
}

fun Product.images(): List<RemoteFile>
{
    // Keeps the image slot order and drops the empty slots.
    return listOf(image, image2, image3, image4, image5).filterNotNull()
}

fun String.highlightSearchTerm(searchTerm: String, context: Context): SpannableString
{
    // Only the first case-insensitive match is coloured, and a miss gives a start of -1.
    val range = StringUtils.Range(indexOf(searchTerm, ignoreCase = true), searchTerm.length)

    return StringUtils.StyledSpannableBuilder(this, context)
        .setColor(R.color.colorPrimary, range)
        .build()
}

fun ProductType.localisedDisplayName(context: Context): String
{
    // Unknown codes fall back to the model's own name, which is not localised.
    return when(code)
    {
        "single" -> context.getString(R.string.title_product_type_single)
        "floor" -> context.getString(R.string.title_product_type_floor_standing)
        "multi" -> context.getString(R.string.title_product_type_multi)
        else -> name
    }
}

fun List<ServiceCenter>.sortedByUserLocation(userLocation: Location?): List<ServiceCenter>
{
    // With a null location every key is null, and the stable sort keeps the input order.
    return sortedBy { serviceCenter -> userLocation?.let { serviceCenter.distanceFromUserLocation(it) } }
}

fun ServiceCenter.distanceFromUserLocation(userLocation: Location): Double
{
    // distanceBetween writes the distance in metres to index 0 and bearings to the later slots, so
    // the array needs room for them.
    val results = FloatArray(3)
    Location.distanceBetween(userLocation.latitude, userLocation.longitude, latitude, longitude, results)

    // Distance in kilometres
    return results[0].toDouble() / 1000
}

fun GoogleMap.getUserMapLocationWithNearestServiceCenters(serviceCenters: List<ServiceCenter> = mutableListOf(), userLocation: Location, context: Context, latLngBoundsPadding: Int = 64, boundingBoxWidth: Int? = null, boundingBoxHeight: Int? = null): CameraUpdate
{
    val padding = DisplayUtils.convertToDp(context, latLngBoundsPadding)
    val builder = LatLngBounds.Builder()

//    Add coordinates of the service centers to the builder object
    serviceCenters.forEach { serviceCenter ->
        builder.include(LatLng(serviceCenter.latitude, serviceCenter.longitude))
    }

//    Add user location to the builder object
    builder.include(LatLng(userLocation.latitude, userLocation.longitude))

    // Both box dimensions must be given; with only one, the size-less form is used, and that form
    // needs the map view to be laid out already.
    if(boundingBoxHeight != null && boundingBoxWidth != null)
    {
        return CameraUpdateFactory.newLatLngBounds(builder.build(), boundingBoxWidth, boundingBoxHeight, padding)
    }

    return CameraUpdateFactory.newLatLngBounds(builder.build(), padding)
}

fun Manual.ManualType.getHeaderString(context: Context): String
{
    return when(this)
    {
        // Constants not listed here fall to the else branch and show the unknown label.
        Manual.ManualType.service -> context.getString(R.string.title_service_manual)
        Manual.ManualType.installation -> context.getString(R.string.title_installation_manual)
        Manual.ManualType.user -> context.getString(R.string.title_user_manual)
        else -> context.getString(R.string.unknown)
    }
}

fun KatoMeasurement.convertToBaseUnitValue(value: Double): Double
{
    // Worked example: with baseFactor 100 and baseConstant 0, an input of 250 gives 2.5, which is
    // then rounded half-up to two decimals.
    val formattedValue = value / this.baseFactor - this.baseConstant
    return BigDecimal(formattedValue).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()
}

fun KatoMeasurement.unitTitle(context: Context): String
{
    // Only the six length abbreviations get localised titles; any other unit uses its own title.
    val formattedTitle = when(this.abbreviation)
    {
        "m" -> context.getString(R.string.title_btu_calculation_input_type_m)
        "cm" -> context.getString(R.string.title_btu_calculation_input_type_cm)
        "mm" -> context.getString(R.string.title_btu_calculation_input_type_mm)
        "ft" -> context.getString(R.string.title_btu_calculation_input_type_ft)
        "in" -> context.getString(R.string.title_btu_calculation_input_type_in)
        "yd" -> context.getString(R.string.title_btu_calculation_input_type_yd)
        else -> this.title
    }

    // Worked example: "cm" becomes its localised title with a capital first letter, followed by "
    // (cm)".
    return "${formattedTitle.capitalize()} ($abbreviation)"
}
