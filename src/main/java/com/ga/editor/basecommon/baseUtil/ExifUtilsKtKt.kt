/*
 * Turns an EXIF-style date string into epoch milliseconds. It tries a plain number first, then
 * three SimpleDateFormat patterns, then four java.time ISO formatters, and returns the first
 * success or 0.
 */
@file:JvmName("ExifUtilsKtKt")

package com.ga.editor.basecommon.baseUtil

import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalQueries
import java.util.Locale

/**
 * 解析 EXIF 中不同格式的时间字符串为毫秒时间戳（本地时间）
 * 支持多种常见格式，若无法解析则返回 0
 */
fun parseExifTimestamp(dateTime: String?): Long {
    if (dateTime.isNullOrEmpty()) return 0L
    // A string that already parses as a whole number, including a negative one, is returned
    // unchanged.
    dateTime.toLongOrNull()?.let { return it }
    // The quoted 'Z' matches only a literal letter, so these patterns read the time in the default
    // time zone.
    val numericFormats = listOf(
        "yyyyMMdd'T'HHmmss.SSS'Z'",
        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
        "yyyy:MM:dd kk:mm:ss"
    )

    numericFormats.forEach { pattern ->
        val sdf = SimpleDateFormat(pattern, Locale.getDefault())
        val ts = try { sdf.parse(dateTime)?.time } catch (e: Exception) { null }
        if (ts != null) return ts
    }
    val isoFormats = listOf(
        DateTimeFormatter.ISO_DATE_TIME,
        DateTimeFormatter.ISO_ZONED_DATE_TIME,
        DateTimeFormatter.ISO_LOCAL_DATE_TIME,
        DateTimeFormatter.ISO_LOCAL_DATE
    )

    isoFormats.forEach { formatter ->
        try {
            val t = formatter.parse(dateTime)
            // A parsed zone or offset is kept; otherwise the local time, or midnight for a date
            // alone, is placed in the system default zone.
            val zdt = if (t.query(TemporalQueries.zone()) != null) ZonedDateTime.from(t)
            else LocalDate.from(t).atTime(t.query(TemporalQueries.localTime()) ?: LocalTime.MIDNIGHT)
                .atZone(ZoneId.systemDefault())
            return zdt.toInstant().toEpochMilli()
        } catch (e: Exception) {
        }
    }
    return 0L
}
