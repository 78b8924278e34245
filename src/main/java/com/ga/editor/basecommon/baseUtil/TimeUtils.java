/*
 * Formats epoch-millisecond timestamps and durations as text and compares dates with today. Date
 * formatters take their locale from the tracked application, falling back to English when that
 * lookup throws. Duration formatters always use English digits. The two duration methods differ
 * only for positive spans under one second, and the two year checks differ in how far back the
 * year may be.
 */
package com.ga.editor.basecommon.baseUtil;

import android.app.Application;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;

import app.lifecycle.AppLifecycleTracker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class TimeUtils
{
	public static final int DEFAULT_FLAG = 0;
	/**
	 * Each thread gets its own empty map on first access; `SimpleDateFormat` is not thread-safe,
	 * so formatters held here must not cross threads.
	 */
	private static final ThreadLocal<Map<String, SimpleDateFormat>> sDateFormatHolder = new ThreadLocal<Map<String, SimpleDateFormat>>() {
		@Override
		public Map<String, SimpleDateFormat> initialValue() {
			return new HashMap<>();
		}

	};

	/**
	 * Any exception, such as a null application, yields `Locale.ENGLISH`.
	 */
	public static Locale getLocale(Application context) {
		try {
			return context.getResources().getConfiguration().getLocales().get(0);
		} catch (Exception err) {
			return Locale.ENGLISH;
		}
	}

	public static String formatDateTime(long l) {
		Locale locale = getLocale(AppLifecycleTracker.getApplication());
		// The hour is unpadded (`H`) and the pattern ends with a space, so every result carries a
		// trailing blank.
		SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd,H:mm ", locale);
		return simpledateformat.format(new Date(l));
	}

	public static String formatDate(long l) {
		String f = "MMM d, yyyy";
		String language = Locale.getDefault().getLanguage().toLowerCase();
		// The language check uses the JVM default locale, while formatting below uses the
		// application locale, so the two can disagree.
		if (TextUtils.equals(language, "zh")) f = "MMM d\u65e5, yyyy";
		Locale locale = getLocale(AppLifecycleTracker.getApplication());
		return new SimpleDateFormat(f, locale).format(new Date(l));
	}

	// d 一位日期
	// W 一个月的第几周  w 一年的第几周
	// H 0-23 hh 1-12
	public static String formatWithPattern(long l, String f) {
		// The caller's pattern goes straight to `SimpleDateFormat`, so an invalid pattern throws
		// `IllegalArgumentException`.
		Locale locale = getLocale(AppLifecycleTracker.getApplication());
		return new SimpleDateFormat(f, locale).format(new Date(l));
	}

	public static String formatDateTimeWithZone(long l) {
		Locale locale = getLocale(AppLifecycleTracker.getApplication());
		SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd,H:mm z", locale);
		return simpledateformat.format(new Date(l));
	}

	/**
	 * Gives `MM:SS`, or `H:MM:SS` from one hour up, with the hour padded by `%2d`. Example:
	 * 3,725,000 ms gives hours 1, minutes 62-60=2, seconds 3725-120-3600=5, so the output is "
	 * 1:02:05" with a leading space.
	 */
	public static String formatDurationOrOne(long millis) {
		StringBuilder formatBuilder = new StringBuilder(8);
		long hours = millis / DateUtils.HOUR_IN_MILLIS;
		long minutes = (millis / DateUtils.MINUTE_IN_MILLIS) - (hours * 60);
		long seconds = (millis / DateUtils.SECOND_IN_MILLIS) - (minutes * 60) - (hours * 3600);
		if (millis >= DateUtils.HOUR_IN_MILLIS)
		{
			formatBuilder.append(String.format(Locale.ENGLISH, "%2d", hours));
			formatBuilder.append(":");
		}
		formatBuilder.append(String.format(Locale.ENGLISH, "%02d", minutes));
		formatBuilder.append(":");
		// A positive span under a second shows 01, so a nonzero span never reads 00:00; zero or
		// negative input uses the computed seconds.
		if (millis < 1000 && millis > 0)
		{
			Log.e("syy1", "getFormattedDuration: " + millis);
			formatBuilder.append(String.format(Locale.ENGLISH, "%02d", 1));
		}
		else
		{
			Log.e("syy1", "getFormattedDuration: " + seconds);
			formatBuilder.append(String.format(Locale.ENGLISH, "%02d", seconds));
		}
		return formatBuilder.toString();
	}

	public static String formatDurationOrZero(long millis) {
		StringBuilder formatBuilder = new StringBuilder(8);
		long hours = millis / DateUtils.HOUR_IN_MILLIS;
		long minutes = (millis / DateUtils.MINUTE_IN_MILLIS) - (hours * 60);
		long seconds = (millis / DateUtils.SECOND_IN_MILLIS) - (minutes * 60) - (hours * 3600);
		if (millis >= DateUtils.HOUR_IN_MILLIS)
		{
			formatBuilder.append(String.format(Locale.ENGLISH, "%2d", hours));
			formatBuilder.append(":");
		}
		formatBuilder.append(String.format(Locale.ENGLISH, "%02d", minutes));
		formatBuilder.append(":");
		// A positive sub-second span shows 00 here, which matches the computed seconds for such
		// input.
		if (millis < 1000 && millis > 0)
		{
			Log.e("syy1", "getFormattedDuration: " + millis);
			formatBuilder.append(String.format(Locale.ENGLISH, "%02d", 0));
		}
		else
		{
			Log.e("syy1", "getFormattedDuration: " + seconds);
			formatBuilder.append(String.format(Locale.ENGLISH, "%02d", seconds));
		}
		return formatBuilder.toString();
	}

	/**
	 * Joins the zone ID, its long standard-time name and the current short name, which shows the
	 * daylight name while DST applies.
	 */
	public static String getTimeZoneInfo() {
		final TimeZone timeZone = TimeZone.getDefault();
		String id = timeZone.getID();
		String displayName = timeZone.getDisplayName(false, TimeZone.LONG);
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("z");
		sdf.setTimeZone(timeZone);
		String time = sdf.format(date);
		return id + " " + displayName + " " + time;
	}

	/**
	 * True when today's month and day match in any earlier year; a future or current year gives
	 * false.
	 */
	public static boolean isSameDayPriorYear(long dateMillis)
	{
		Calendar dateTime = Calendar.getInstance();
		dateTime.setTimeInMillis(dateMillis);
		final Calendar curTime = Calendar.getInstance();
		boolean sameDayPriorYear = false;
		if (dateTime.get(Calendar.YEAR) < curTime.get(Calendar.YEAR))
		{
			if ((dateTime.get(Calendar.MONTH) == curTime.get(Calendar.MONTH) &&
			    dateTime.get(Calendar.DAY_OF_MONTH) == curTime.get(Calendar.DAY_OF_MONTH)))
			{
				sameDayPriorYear = true;
			}
		}
		return sameDayPriorYear;
	}


	/**
	 * Requires exactly last year. On a leap day, `add` moves `curTime` to February 28, so that
	 * date matches.
	 */
	public static boolean isSameDayLastYear(long dateMillis)
	{
		boolean sameDate = false;

		Calendar dateTime = Calendar.getInstance();
		dateTime.setTimeInMillis(dateMillis);
		final Calendar curTime = Calendar.getInstance();
		curTime.add(Calendar.YEAR, -1);

		if ((dateTime.get(Calendar.YEAR) == curTime.get(Calendar.YEAR) &&
		    dateTime.get(Calendar.MONTH) == curTime.get(Calendar.MONTH) &&
		    dateTime.get(Calendar.DAY_OF_MONTH) == curTime.get(Calendar.DAY_OF_MONTH)))
		{
			sameDate = true;
		}
		return sameDate;
	}


}
