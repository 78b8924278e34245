package common

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** These milliseconds as a date in [pattern], with English month and day names. */
fun Long.formatDateEnglish(pattern: String): String = SimpleDateFormat(pattern, Locale.ENGLISH).format(Date(this))
