/*
 * Formats digit-only millisecond strings as locale-aware dates and times through ICU
 * DateIntervalFormat, and parses yyyy-MM-dd text into milliseconds. Each formatting method rejects
 * non-digits, picks a skeleton and formats an interval of one instant. Where a year would show,
 * the skeleton drops it when isSameYear finds the timestamp in the current year. Any failure
 * yields an empty string.
 */
package com.ga.editor.basecommon.baseUtil

import android.app.Application
import android.icu.text.DateIntervalFormat
import android.icu.util.DateInterval
import android.text.TextUtils
import app.lifecycle.AppLifecycleTracker
import com.ga.editor.basecommon.language.LanguageUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar

object DateFormatter {
    @JvmStatic
    fun parseDateToMillis(date: String): Long {
        val localeIt = LanguageUtils.getDefaultLocale(AppLifecycleTracker.getCurrentContext())
        val format = SimpleDateFormat("yyyy-MM-dd", localeIt)
        try {
            // Uses the locale of the current context and the default time zone, so the result is
            // local midnight of that day; unparsable text returns -1.
            return format.parse(date).time
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return -1
    }

    @JvmStatic
    fun formatDateInterval(context: Application, timestamp: String, day: Boolean, month: Boolean): String {
        return try {
            // The empty string, a sign or any non-digit gives ""; digits beyond the Long range
            // fail in toLong and also give "".
            if (!timestamp.matches(Regex("[0-9]+"))) { return "" }
            val locale = LanguageUtils.getDefaultLocale(context)
            // day wins over month. day gives yMMMd, or MMMMd within the current year; month alone
            // gives MMMM with no year; neither gives yMMM.
            var skeleton = "yMMM"
            if (day) {
                skeleton = "yMMMd"
                if (isSameYear(context, timestamp)) {
                    skeleton = "MMMMd"
                }
            } else if (month) {
                skeleton = "MMMM"
            }
            val format = DateIntervalFormat.getInstance(skeleton, locale)
            // Start and end are the same instant, so a single date is printed.
            format.format(DateInterval(timestamp.toLong(), timestamp.toLong()))
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    @JvmStatic
    fun formatTime(context: Application, timestamp: String): String {
        return try {
            if (!timestamp.matches(Regex("[0-9]+"))) { return "" }
            val locale = LanguageUtils.getDefaultLocale(context)
            isSameYear(context, timestamp)
            val skeleton = "HH:mm"
            val format = DateIntervalFormat.getInstance(skeleton, locale)
            format.format(DateInterval(timestamp.toLong(), timestamp.toLong()))
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    @JvmStatic
    fun formatDateTime(context: Application, timestamp: String): String {
        return try {
            if (!timestamp.matches(Regex("[0-9]+"))) { return "" }
            val locale = LanguageUtils.getDefaultLocale(context)
            var skeleton = "yMMMdHH:mm"
            if (isSameYear(context, timestamp)) {
                skeleton = "MMMMdHH:mm"
            }
            val format = DateIntervalFormat.getInstance(skeleton, locale)
            format.format(DateInterval(timestamp.toLong(), timestamp.toLong()))
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    @JvmStatic
    fun isSameYear(context: Application, millis: String): Boolean {
        try {
            val locale = LanguageUtils.getDefaultLocale(context)
            // Compares the timestamp's year, formatted in the locale, with today's year;
            // non-numeric input is caught and gives false.
            val currentYear =
                SimpleDateFormat("yyyy", locale).format(millis.toLong()).toString()
            val targetYear = Calendar.getInstance()[Calendar.YEAR].toString()
            if (TextUtils.equals(currentYear, targetYear)) {
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }
}
