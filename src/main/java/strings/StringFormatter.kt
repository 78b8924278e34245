package strings

/** Joins a text with a value the way string templates do ("null" for a null value). */
object StringFormatter {
    @JvmStatic
    fun concat(prefix: String?, value: Any?): String = prefix + value

    @JvmStatic
    fun format(prefix: String?, value: Any?): String = prefix + value

    /** [builder] with the timestamp and [suffix] after it, as one text. */
    @JvmStatic
    fun appendTimestamp(builder: StringBuilder, timestamp: Long, suffix: String): String =
        builder.append(timestamp).append(suffix).toString()

    /** "[prefix][time][suffix]", left open for the caller to append to. */
    @JvmStatic
    fun buildTimeCondition(time: Long, prefix: String, suffix: String): StringBuilder =
        StringBuilder(prefix).append(time).append(suffix)
}
