package dateformat

import java.text.DateFormat
import java.util.Date

/** A time in epoch millis as the device's medium date and short time. */
object DateFormatter {
    @JvmStatic
    fun formatDate(millis: Long): String =
        DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(Date(millis))
}
