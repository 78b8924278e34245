package timeformat

import android.content.Context
import app.dispatch5.DateFormatter2

/** A timestamp (epoch millis as text) as the property sheets show it. */
object TimeFormatter {
    @JvmStatic
    fun format(context: Context, timestamp: String): String = DateFormatter2.formatTimestamp(context, timestamp)
}
