package com.melvonix.android.framework.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

@SuppressWarnings("unused")
public class DateUtils {
    /*
     * Create a date instance from a string
     * @param dateString
     * @param dateFormat
     * @return Date
     * </p>
     * @see SimpleDateFormat
     */
    public static Date dateFromString(String dateString, String dateFormat, TimeZone timeZone) {
        SimpleDateFormat format = new SimpleDateFormat(dateFormat);

        // A null time zone keeps the device default; an unparseable string gives null instead of
        // an exception.
        if (timeZone != null) {
            format.setTimeZone(timeZone);
        }

        try {
            return format.parse(dateString);
        } catch (ParseException e) {
            return null;
        }
    }

    /*
     * Create a string from a date
     * @param Date
     * @param dateFormat
     * @return String
     * </p>
     * @see SimpleDateFormat
     */
    public static String stringFromDate(Date date, String dateFormat) {
        return new SimpleDateFormat(dateFormat).format(date);
    }

    /*
     * Create a string from a date with a specific timezone
     * <p><pre>
     *   Example Timezone: "Australia/Hobart"
     * @param Date
     * @param dateFormat
     * @param timeZone
     * @return String
     * </p>
     * </pre>
     * @see SimpleDateFormat
     */
    public static String stringFromDate(Date date, String dateFormat, TimeZone timeZone) {
        SimpleDateFormat format = new SimpleDateFormat(dateFormat);
        format.setTimeZone(timeZone);
        return format.format(date);
    }

    /*
     * Get the total months between two dates.
     * @param dateOne
     * @param dateTwo
     * @return int
     */
    public static int monthsBetween(Date dateOne, Date dateTwo) {
        // The earlier date is always used as the minimum, so the result is never negative whatever
        // the argument order.
        Calendar minMonth = Calendar.getInstance();
        minMonth.setTime(dateOne.getTime() < dateTwo.getTime() ? dateOne : dateTwo);

        Calendar maxMonth = Calendar.getInstance();
        maxMonth.setTime(dateOne.getTime() > dateTwo.getTime() ? dateOne : dateTwo);

        // Counts calendar month boundaries, not whole months: 31 Jan to 1 Feb gives 1, and 1 Jan
        // to 31 Jan gives 0.
        return (maxMonth.get(Calendar.MONTH) - minMonth.get(Calendar.MONTH)) + (maxMonth.get(Calendar.YEAR) - minMonth.get(Calendar.YEAR)) * 12;
    }

    /*
     * Returns a string of two time stamps given two dates
     * @param fromDate
     * @param toDate
     * @param customDateFormat (optional)
     * @return String
     * @example 12:40 PM - 1:40 PM
     */
    public static String timeStringWithDateRange(Date fromDate, Date toDate, String customDateFormat) {
        String defaultDateFormat = "h:mm a";

        if (customDateFormat == null) {
            customDateFormat = defaultDateFormat;
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(customDateFormat);
        return String.format("%s - %s", simpleDateFormat.format(fromDate), simpleDateFormat.format(toDate));
    }

    /*
     * Returns a date given days prior to the supplied date
     * @param date
     * @param days
     * @return Date
     * @see TimeUnit
     */
    public static Date relativeDateFrom(Date date, int days) {
        // Subtracts fixed 24-hour days, so across a daylight-saving change the local time of day
        // shifts by an hour.
        date = new Date(date.getTime() - TimeUnit.DAYS.toMillis(days));

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        return calendar.getTime();
    }

    /*
     * Returns a date given days after the supplied date
     * @param date
     * @param days
     * @return Date
     * @see TimeUnit
     */
    public static Date relativeDateAfter(Date date, int days) {
        return new Date(date.getTime() + TimeUnit.DAYS.toMillis(days));
    }

    /*
     * Returns a date given hours prior to the supplied date
     * @param date
     * @param hours
     * @return Date
     */
    public static Date relativeDateFromHours(Date date, int hours) {
        date = new Date(date.getTime() - TimeUnit.HOURS.toMillis(hours));
        return date;
    }

    /*
     * Returns a date given hour, minutes and seconds
     * @param date
     * @param hour
     * @param min
     * @param sec
     * @return Date
     */
    public static Date dateWithTime(Date date, int hour, int min, int sec) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        // HOUR_OF_DAY takes 0 to 23; with the lenient default calendar, larger values roll into
        // the next day.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, min);
        calendar.set(Calendar.SECOND, sec);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTime();
    }

    /*
     * Get a list of dates after the supplied date
     * @param date
     * @param days
     * @return List Date
     */
    public static List<Date> datesAfter(Date date, int days) {
        // Includes the start date itself: days = 3 gives date, date+1, date+2; days <= 0 gives an
        // empty list.
        List<Date> list = new ArrayList<>();

        for (int i = 0; i < days; i++) {
            list.add(new Date(date.getTime() + TimeUnit.DAYS.toMillis(i)));
        }
        return list;
    }

    public static boolean isSameDayWith(Date dateOne, Date dateTwo) {
        // Compares calendar days in the default time zone, so two instants on the same UTC day may
        // still differ here.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("ddMMyyyy");
        return simpleDateFormat.format(dateOne).equals(simpleDateFormat.format(dateTwo));
    }

    public static boolean isSameDayAndMonthWith(Date dateOne, Date dateTwo) {
        // The year is ignored, so the same day in any year matches.
        return new SimpleDateFormat("ddMM").format(dateOne).equals(new SimpleDateFormat("ddMM").format(dateTwo));
    }
}
