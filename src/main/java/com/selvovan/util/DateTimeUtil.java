/*
 * Turns millisecond timestamps into display labels, and date-time text back into timestamps, using
 * the device's default time zone and locale through Calendar and SimpleDateFormat. The three
 * formatRelative methods work the same way. Each compares the year and day of year of the given
 * time with now, picks a label or a DateFormatter call, and returns an empty string on any
 * exception. timestampMonthsFromNow feeds its own formatted text back into parseDateTime.
 */
package com.selvovan.util;

import app.base.BaseApplication;

import com.selvovan.R;
import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.baseUtil.DateFormatter;
import com.ga.editor.basecommon.baseUtil.TimeUtils;
import com.ga.editor.basecommon.language.LanguageUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateTimeUtil {

    public static final int ZERO = 0;

    private static long SYSTEM_LOCALTION_NOW = System.currentTimeMillis();

    /**
     * Keeps the part of the first comma field before its first space, plus the whole second field.
     * For example, "39.9 N,116.3" gives "39.9,116.3", and any fields after a second comma are
     * dropped. Null input, or input with no comma, throws inside the try and yields "".
     */
    public static String trimCoordinate(String value) {
        try {
            String[] values = value.split(",");
            // 空格后的内容去掉
            String latString = values[0];
            String[] latValues = latString.split(" ");
            latString = latValues[0];

            String lngString = values[1];

            return latString + "," + lngString;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Tries the colon-separated form first, then the dash-separated one. "2023:05:01 10:00:00" and
     * "2023-05-01 10:00:00" both give that local time in epoch milliseconds. Text that matches
     * neither pattern gives ZERO.
     */
    public static long parseDateTime(final String date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.getDefault());
        try {
            return simpleDateFormat.parse(date).getTime();
        } catch (Exception e) {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            try {
                return simpleDateFormat.parse(date).getTime();
            } catch (ParseException ex) {
                ex.printStackTrace();
                return ZERO;
            }
        }
    }

    // 返回相对日期：今天、昨天或具体日期
    public static String formatRelativeDate(long date) {
        // Both calendars use the default time zone, so today means the same local calendar day.
        // Only same-year times can get the today or yesterday label. A time on Dec 31 seen on Jan
        // 1 takes the other-year branch and gets a formatted date.
        try {
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(System.currentTimeMillis()));
            final Calendar takenCal = Calendar.getInstance();
            takenCal.setTime(new Date(date));

            // 判断是不是本年度
            if (takenCal.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
                // A negative value means earlier in the year. For example, day 120 taken against
                // day 121 now gives -1, the yesterday label. Future days give positive values and
                // reach the last else branch.
                int dayGroup = takenCal.get(Calendar.DAY_OF_YEAR) - calendar.get(Calendar.DAY_OF_YEAR);

                if (dayGroup == 0) {
                    // today
                    return CompatUtil.getString(R.string.today);
                } else if (dayGroup == -1) {
                    // yesterday
                    return CompatUtil.getString(R.string.editor_yesterday);
                } else {
                    // month day
                    return DateFormatter.formatDateInterval(BaseApplication.getInstance(), date + "", true, false);
                }

            } else {
                // For languages that LanguageUtils.isJieke accepts, other-year dates use a fixed
                // day, month-abbreviation, year pattern. All other languages go through
                // DateFormatter, just like same-year dates.
                if (LanguageUtils.isJieke(BaseApplication.getInstance())) {
                    return TimeUtils.formatWithPattern(date, "d.MMM yyyy");
                } else {
                    return DateFormatter.formatDateInterval(BaseApplication.getInstance(), date + "", true, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Uses the same today and yesterday split as formatRelativeDate, with DateFormatter.formatTime
     * appended after a space. Every other case, including other years, uses
     * DateFormatter.formatDateTime.
     */
    public static String formatRelativeDateTime(long date) {
        try {

            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(System.currentTimeMillis()));
            final Calendar takenCal = Calendar.getInstance();
            takenCal.setTime(new Date(date));

            // 判断是不是本年度
            if (takenCal.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
                int dayGroup = takenCal.get(Calendar.DAY_OF_YEAR) - calendar.get(Calendar.DAY_OF_YEAR);

                if (dayGroup == 0) {
                    return CompatUtil.getString(R.string.today) + " " + DateFormatter.formatTime(BaseApplication.getInstance(), date + "");
                } else if (dayGroup == -1) {
                    return CompatUtil.getString(R.string.editor_yesterday) + " " + DateFormatter.formatTime(BaseApplication.getInstance(), date + "");
                } else {
                    return DateFormatter.formatDateTime(BaseApplication.getInstance(), date + "");
                }

            } else {
                return DateFormatter.formatDateTime(BaseApplication.getInstance(), date + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Only the fourth DateFormatter flag depends on whether the time falls in the current year. No
     * today or yesterday label is ever produced here.
     */
    public static String formatRelativeDateShort(long date) {
        try {
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(System.currentTimeMillis()));
            final Calendar takenCal = Calendar.getInstance();
            takenCal.setTime(new Date(date));

            // 判断是不是本年度
            if (takenCal.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
                return DateFormatter.formatDateInterval(BaseApplication.getInstance(), date + "",
                        false, true);
            } else {
                return DateFormatter.formatDateInterval(BaseApplication.getInstance(), date + "",
                        false, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Calendar.add clamps the day to the length of the target month, so from Jan 31 with n = 1 it
     * gives the last day of February. Negative n moves back. Formatting to whole seconds and
     * parsing again drops the milliseconds of the current time.
     */
    public static long timestampMonthsFromNow(int n) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, n);

        return parseDateTime(formatter.format(calendar.getTime()));
    }
}
