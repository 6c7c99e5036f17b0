package com.melvonix.android.framework.extensions

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * @param hour the new hour value to set on the [Date]
 * @param minute the new minute value to set on the [Date]
 * @param second the new second value to set on the [Date]
 * @return a date, datum [Date], based off the original the [Date] and the [hour], [minute] and [second] values provided.
 */
fun Date.withTime(hour: Int, minute: Int, second: Int): Date {
    // Get calendar object
    val newCalendar = Calendar.getInstance()
    // Calendar.getInstance() uses the default time zone, so "start of day" is midnight local time,
    // not UTC.
    newCalendar.time = this
    newCalendar.set(Calendar.HOUR_OF_DAY, hour)
    newCalendar.set(Calendar.MINUTE, minute)
    newCalendar.set(Calendar.SECOND, second)
    // Milliseconds are cleared so two dates on the same day give equal Date values after
    // withTime(0, 0, 0).
    newCalendar.set(Calendar.MILLISECOND, 0)
    return newCalendar.time
}

/**
 * @return a date, datum [Date], based off the original the [Date] but with 12:00 AM time
 */
fun Date.startOfDay(): Date {
    return this.withTime(0, 0, 0)
}

/**
 * @return `true` if the [Date] and the current [Date] are on the same day, `false` otherwise
 */
fun Date.isToday(): Boolean {
    // Both sides are truncated to local midnight, so any time on today's local date compares
    // equal.
    return Date().startOfDay() == this.startOfDay()
}

/**
 * @param anotherDate the date to compare the [Date] against
 * @return the number of days difference between the current [Date] and the [anotherDate]
 */
fun Date.daysSince(anotherDate: Date): Int {
    // Both dates are truncated first, so 23:59 yesterday to 00:01 today counts as 1 day, not 0.
    val elapsedMilliseconds = this.startOfDay().time - anotherDate.startOfDay().time
    val elapsedSeconds = elapsedMilliseconds / 1000
    val elapsedMinutes = elapsedSeconds / 60
    val elapsedHours = elapsedMinutes / 60
    // Rounding to the nearest day counts a 23- or 25-hour gap across a daylight-saving change as
    // 1 day, and earlier dates give negative values.
    return Math.round(elapsedHours / 24.0).toInt()
}

/**
 * @param format the format string to use, as defined in [SimpleDateFormat].
 * @param locale the locale to used in formatting the date. Default is [Locale.getDefault]
 * @return A date string representation of the date based off the [format] string provided
 */
fun Date.stringWithFormat(format: String, locale: Locale = Locale.getDefault()): String {
    val dateFormatter = SimpleDateFormat(format, locale)
    return dateFormatter.format(this)
}

/**
 * @param format the format string to use, as defined in [SimpleDateFormat].
 * @param locale the locale to used in formatting the date. Default is [Locale.getDefault]
 * @return A date string representation of the date based off the [format] string provided but using a UTC [TimeZone]
 */
fun Date.UTCStringWithFormat(format: String, locale: Locale = Locale.getDefault()): String {
    val dateFormatter = SimpleDateFormat(format, locale)
    // Only the output zone changes; the Date instant is the same, so a local 08:00 at UTC+8 prints
    // as 00:00.
    dateFormatter.timeZone = TimeZone.getTimeZone("UTC")
    return dateFormatter.format(this)
}
