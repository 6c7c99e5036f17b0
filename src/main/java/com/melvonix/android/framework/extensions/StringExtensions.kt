/*
 * Extension shortcuts on text. The e-mail and phone checks delegate to StringUtils, two date
 * parsers wrap SimpleDateFormat and differ only in time zone, and two filters keep chosen
 * characters.
 */
package com.melvonix.android.framework.extensions

import com.melvonix.android.framework.util.StringUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * @return `true` if the [String] is an e-mail address (see [StringUtils.isEmail])
 */
fun String.isEmail(): Boolean = StringUtils.isEmail(this)

/**
 * @return `true` if the [String] is a phone number (see [StringUtils.isPhone])
 */
fun String.isPhone(): Boolean = StringUtils.isPhone(this)

/**
 * @param format the format string to use, as defined in [SimpleDateFormat].
 * @return the [Date] the [String] gives in the device's time zone, or `null` if it does not match the [format]
 */
fun String.toDate(format: String): Date? {
    return try {
        // A new formatter per call, since a shared SimpleDateFormat is not thread-safe. Parsing is
        // lenient by default, so a month of 13 rolls over instead of failing. Text after a
        // matching prefix is ignored.
        SimpleDateFormat(format, Locale.getDefault()).parse(this)
    } catch (e: ParseException) {
        // Only ParseException becomes null; an invalid format pattern still throws
        // IllegalArgumentException from the constructor.
        null
    }
}

/**
 * @param format the format string to use, as defined in [SimpleDateFormat].
 * @return the [Date] the [String] gives as a UTC time, or `null` if it does not match the [format] (e.g. an empty string)
 */
fun String.toUTCDate(format: String): Date? {
    return try {
        // Setting the zone before parse makes text without a zone field read as UTC; text that
        // carries its own zone keeps that zone.
        SimpleDateFormat(format, Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(this)
    } catch (e: ParseException) {
        null
    }
}

/**
 * @return the digits of the text only (e.g. "9,000 BTU" gives "9000")
 */
fun CharSequence.extractDigits(): String = filter { it.isDigit() }.toString()

/**
 * @return the text without punctuation and symbols: letters (of any script), digits and spaces are kept
 */
fun CharSequence.extractAlphanumerics(): String = filter { it.isLetterOrDigit() || it.isWhitespace() }.toString()
