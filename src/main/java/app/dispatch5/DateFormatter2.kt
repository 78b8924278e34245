/*
 * Turns a millisecond timestamp string into a date-and-time string. The device's short date
 * pattern is reduced to one of four fixed patterns, " HH:mm" is appended, and the instant is
 * formatted from a Calendar. When the default locale's language is Chinese, that result is
 * dropped. The same instant is then rendered by ICU's DateIntervalFormat with the "yMMMdHm"
 * skeleton, and an empty string is returned if that fails.
 */
package app.dispatch5

import android.content.Context
import android.icu.text.DateIntervalFormat
import android.icu.util.DateInterval
import android.text.format.DateFormat
import com.ga.editor.basecommon.language.LanguageUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object DateFormatter2 {
    @JvmStatic
    fun formatTimestamp(context: Context, timestampInMs: String): String {
        val locale = Locale.getDefault()
        val isChinese = locale.language == "zh"
        // toLong throws NumberFormatException for empty or non-numeric input, before either branch
        // runs.
        val timestampMillis = timestampInMs.toLong()
        val calendarWithTimestamp = Calendar.getInstance(Locale.ENGLISH)
        calendarWithTimestamp.timeInMillis = timestampMillis
        val timeBuilder = StringBuilder()

        // Obtain the date format pattern specific to the device's language
        val dateFormat = DateFormat.getDateFormat(context) as SimpleDateFormat
        val pattern = dateFormat.toLocalizedPattern()
        val builder = pattern.lowercase()
            .replace(" ", "")
        // Only three shapes match after lowercasing and removing spaces: "MM/dd/y" becomes
        // "mm/dd/y" and maps to "MM/dd/yyyy", while a pattern such as "d/M/yy" (lowercased
        // "d/m/yy") falls to "dd.MM.yyyy".
        val dateFormatStr = when (builder) {
            "mm/dd/y" -> "MM/dd/yyyy"
            "dd/mm/y" -> "dd/MM/yyyy"
            "y-mm-dd" -> "yyyy-MM-dd"
            else -> "dd.MM.yyyy"
        }

        timeBuilder.append(dateFormatStr + " HH:mm")
            .let {
                // This return exits formatTimestamp itself, so the value of the run block is the
                // function's result.
                return DateFormat.format(it, calendarWithTimestamp).toString()
                    .run {
                        if (isChinese) {
                            try {
                                // A signed value such as "-1000" parses above but fails this
                                // check, giving an empty string.
                                if (timestampInMs.matches("[0-9]+".toRegex())) {
                                    DateIntervalFormat.getInstance(
                                        "yMMMdHm",
                                        LanguageUtils.getDefaultLocale(context)
                                    )
                                        .format(
                                            DateInterval(
                                                timestampInMs.toLong(),
                                                timestampInMs.toLong()
                                            )
                                        )
                                } else ""
                            } catch (e: Exception) {
                                e.printStackTrace()
                                ""
                            }
                        } else this
                    }
            }
    }
}
