package common

/** The day label of a media row: its milliseconds in [pattern], with English month names. */
object DateHelper {
    @JvmStatic
    fun format(millis: Long, pattern: String): String = millis.formatDateEnglish(pattern)
}
