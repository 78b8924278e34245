/*
 * Mapper whose kind picks the key: kind 0 turns a PictureSignature's createTime in milliseconds
 * into whole months since epoch day 0 in the system zone; any other kind cuts a String key at its
 * last slash.
 */
package app.story5

import app.detect.PictureSignature
import app.function.Mapper
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit

class SelectorFunction(val kind: Int) : Mapper {
    override fun invoke(value: Any): Any {
        return when (kind) {
            0 -> {
                val bean = value as PictureSignature
                val date = Instant.ofEpochMilli(bean.createTime)
                    .atZone(ZoneId.systemDefault())
                    .toLocalDate()
                // Calculate months since an epoch year (e.g., Unix epoch year 1970)
                val epochDate = LocalDate.ofEpochDay(0)
                // Only complete months count; epoch day 0 is the first of a month, so a date 14
                // months and 10 days later yields 14.
                ChronoUnit.MONTHS.between(epochDate, date)
            }
            else -> {
                val key = value as String
                val lastSlashIndex = key.lastIndexOf('/')
                // "a/b/c" gives "a/b", "a/b/" gives "a/b", and a key with no slash comes back
                // unchanged.
                if(lastSlashIndex > -1) key.substring(0, lastSlashIndex) else key
            }
        }
    }
}
