/*
 * Date and time helpers built on Calendar and SimpleDateFormat, working in the device's default
 * time zone. They cover the formatted current time and date, midnight at the start of today and of
 * the current week, time formatting that follows the 12/24-hour setting, and ways to compare two
 * instants by calendar day or week. The day comparisons chain: isSameDayMillis goes through
 * isSameDay to daysBetweenIgnoringTime, and weeksBetween builds on daysBetween.
 */
package app.util2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    public static final long MILLIS_PER_SECOND = 1000L;
    public static final long MILLIS_PER_MINUTE = MILLIS_PER_SECOND * 60;
    public static final long MILLIS_PER_HOUR = MILLIS_PER_MINUTE * 60;
    public static final long MILLIS_PER_DAY = MILLIS_PER_HOUR * 24;

    /**
     * 当前时间的小时分钟:10:30
     */
    public static String getCurrentTime() {
        Date date = Calendar.getInstance().getTime();
        // Always uses 24-hour HH in the default locale, whatever the user's setting; formatTime is
        // the variant that follows the setting.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(date);
    }

    /**
     * 当前日期:Jun. 18, 2019
     */
    public static String getCurrentDateLong() {
        Date date = Calendar.getInstance().getTime();
        // Locale.ENGLISH keeps the month abbreviation in English; the period after MMM is a
        // literal character.
        SimpleDateFormat format = new SimpleDateFormat("MMM. d, yyyy", Locale.ENGLISH);
        return format.format(date);
    }

    /**
     * 当前时间的日期：2015-04-14
     */
    @SuppressLint("SimpleDateFormat")
    public static String getCurrentDate() {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        return format.format(date);
    }

    /**
     * 今天零点的毫秒数
     */
    public static long getStartOfTodayMillis() {
        Calendar c = Calendar.getInstance();
        // Clears the time fields in the default time zone, giving local midnight.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /**
     * 本周开始（周日零点）的毫秒数
     */
    public static long getStartOfWeekMillis() {
        Calendar calendar = Calendar.getInstance();
        // The first day of the week must be set before DAY_OF_WEEK, so the current week resolves
        // as Sunday to Saturday. Setting DAY_OF_WEEK to Sunday then moves to that week's Sunday: a
        // Wednesday resolves to the preceding Sunday, and a Sunday to itself.
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * check if is 24 hour format
     */
    public static boolean is24HourFormat(final Context context) {
        String strTimeFormat = Settings.System.getString(context.getContentResolver(), Settings.System.TIME_12_24);
        // A stored "24" means 24-hour. A missing setting falls back to DateFormat.is24HourFormat.
        // "12" or any other value means 12-hour.
        boolean is24Format = strTimeFormat == null && android.text.format.DateFormat.is24HourFormat(context);
        if ("24".equals(strTimeFormat)) {
            is24Format = true;
        }
        return is24Format;
    }

    /**
     * format to time string by hour and minute
     * @param context context
     * @param hour hour of day
     * @param minute minute of hour
     * @return formatted time string
     */
    public static String formatTime(Context context, int hour, int minute) {
        boolean is24Format = TimeUtils.is24HourFormat(context);
        // Only the hour and minute of a current-time Calendar are changed. For example, hour 14
        // and minute 5 give "14:05" in 24-hour mode and "02:05 PM" in 12-hour mode under an
        // English locale.
        DateFormat dateFormat = new SimpleDateFormat(is24Format ? "HH:mm" : "hh:mm a", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        return dateFormat.format(calendar.getTime());
    }

    /**
     * 两天相差天数
     *
     * @return 相差天数
     */
    public static int daysBetween(Date date1, Date date2) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date2);

        // Compares calendar days only and ignores the time of day, so 23:59 and 00:01 on
        // consecutive days are 1 apart.
        int dayOfYear1 = calendar1.get(Calendar.DAY_OF_YEAR);
        int dayOfYear2 = calendar2.get(Calendar.DAY_OF_YEAR);

        int year1 = calendar1.get(Calendar.YEAR);
        int year2 = calendar2.get(Calendar.YEAR);

        // Swaps the arguments and negates the result so that only the case year1 <= year2 has to
        // sum years.
        if (year1 > year2) {
            return -daysBetween(date2, date1);
        }
        if (year1 != year2) {
            int timeDistance = 0;
            for (int i = year1; i < year2; i++) {
                // Each year from year1 up to, but not including, year2 adds its length by the
                // Gregorian leap rule. From day 365 of a non-leap year to day 1 of the next year:
                // 365 + (1 - 365) = 1.
                if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) {
                    timeDistance += 366;
                } else {
                    timeDistance += 365;
                }
            }
            return timeDistance + (dayOfYear2 - dayOfYear1);
        } else {
            return dayOfYear2 - dayOfYear1;
        }
    }

    /**
     * 计算两个时间相差几周
     * 取 startTime 是本周的第多少天，endTime 是本周的第多少天。统计相差多少天，再取相差天数是否超过1周
     *
     * @param startTime Date
     * @param endTime Date
     * @return int
     */
    public static int weeksBetween(Date startTime, Date endTime) {
        // 取 startTime 是本周的第多少天
        Calendar cal0 = Calendar.getInstance();
        cal0.setTime(startTime);
        // Maps DAY_OF_WEEK, where Sunday = 1, to Monday = 1 through Sunday = 7, so weeks here are
        // counted from Monday.
        int dayOfWeek = cal0.get(Calendar.DAY_OF_WEEK) - 1;
        if (dayOfWeek == 0) {
            dayOfWeek = 7;
        }
        int days = daysBetween(startTime, endTime);
        int weeks = days / 7;
        int mod = days % 7;
        // One week is added when the leftover days cross a Sunday-to-Monday boundary. Starting on
        // Saturday (6) and ending two days later on Monday gives 0 + (6 + 2 > 7 ? 1 : 0) = 1.
        // Monday (1) to the following Sunday gives 1 + 6 = 7, which is not above 7, so 0.
        if (days > 0) {
            return weeks + ((dayOfWeek + mod > 7) ? 1 : 0);
        } else {
            // For zero or negative days, days / 7 truncates toward zero and the remainder is
            // negative. Starting on Monday (1) and ending two days earlier gives mod -2; 1 - 2 <
            // 1, so the result is -1.
            return weeks + ((dayOfWeek + mod < 1) ? -1 : 0);
        }
    }

    /**
     * 判断两个时间戳是否在同一天
     */
    public static boolean isSameDayMillis(long dateTime1, long dateTime2) {
        Date date1 = new Date(dateTime1);
        Date date2 = new Date(dateTime2);
        return isSameDay(date1, date2);
    }

    public static long daysBetweenIgnoringTime(final Date beginDate, final Date endDate) {
        final Calendar beginCal = Calendar.getInstance();
        beginCal.setTime(beginDate);
        // Both calendars are cut back to local midnight before subtracting, so only the calendar
        // dates affect the result.
        beginCal.set(Calendar.HOUR_OF_DAY, beginCal.getMinimum(Calendar.HOUR_OF_DAY));
        beginCal.set(Calendar.SECOND, beginCal.getMinimum(Calendar.SECOND));
        beginCal.set(Calendar.MINUTE, beginCal.getMinimum(Calendar.MINUTE));
        beginCal.set(Calendar.MILLISECOND, beginCal.getMinimum(Calendar.MILLISECOND));

        final Calendar endCal = Calendar.getInstance();
        endCal.setTime(endDate);
        endCal.set(Calendar.HOUR_OF_DAY, beginCal.getMinimum(Calendar.HOUR_OF_DAY));
        endCal.set(Calendar.SECOND, beginCal.getMinimum(Calendar.SECOND));
        endCal.set(Calendar.MINUTE, beginCal.getMinimum(Calendar.MINUTE));
        endCal.set(Calendar.MILLISECOND, beginCal.getMinimum(Calendar.MILLISECOND));

        // The Math.abs that follows makes the result the same whichever date is passed first.
        final long difference = endCal.getTime().getTime() - beginCal.getTime().getTime();
        // Rounded, so a 23- or 25-hour day around a DST change still counts as one day.
        return Math.abs(Math.round(difference / (24 * 60 * 60 * 1000.0)));
    }

    /**
     * Returns true if 2 dates are on the same day ignoring time.
     */
    public static boolean isSameDay(final Date date1, final Date date2) {
        // Zero days apart after cutting both dates back to midnight means they share the same
        // local date.
        return daysBetweenIgnoringTime(date1, date2) == 0;
    }

    /**
     * 通过 year 与 week 判断两个时间是否在同一个星期
     */
    public static boolean isSameWeek(final long currentTime, final long lastTime) {
        final Calendar current = Calendar.getInstance();
        final Calendar last = Calendar.getInstance();

        current.setTime(new Date(currentTime));
        last.setTime(new Date(lastTime));

        // Compares the week-based year instead of YEAR, because days at the end of December can
        // belong to week 1 of the next year. Week numbering follows the default locale's first day
        // of week and minimal days in the first week.
        final int currentYear = current.getWeekYear();
        final int lastYear = last.getWeekYear();
        final boolean isSameYear = currentYear == lastYear;

        final int lastWeek = last.get(Calendar.WEEK_OF_YEAR);
        final int currentWeek = current.get(Calendar.WEEK_OF_YEAR);
        final boolean isSameWeek = lastWeek == currentWeek;
        return isSameYear && isSameWeek;
    }

    /**
     * 两个时间相差天数（每年按365天计算）
     */
    public static int dayDifferenceMillis(long dateTime1, long dateTime2) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(dateTime1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(dateTime2);
        // Every year counts as 365 days, and the time of day is ignored. For example, from day 365
        // of one year to day 1 of the next gives 1 * 365 + (1 - 365) = 1.
        return (calendar2.get(Calendar.YEAR) - calendar1.get(Calendar.YEAR)) * 365
                + (calendar2.get(Calendar.DAY_OF_YEAR) - calendar1.get(Calendar.DAY_OF_YEAR));
    }
    
}
