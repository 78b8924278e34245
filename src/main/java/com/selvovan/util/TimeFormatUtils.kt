/*
 * Turns a millisecond duration into clock text, using the context's first configured locale or the
 * default locale.
 */
package com.selvovan.util

import android.content.Context
import java.util.Locale

object TimeFormatUtils {

    /**
     * Type 1 adds 999 ms so partial seconds round up: 1001 ms gives "00:02", while other types
     * give "00:01". Hours appear only when they are at least 1, so 3,725,000 ms gives "1:02:05".
     */
    fun formatDuration(context: Context?, durationMs: Long, type: Int): String {
        val locale = context?.resources?.configuration?.locales?.get(0) ?: Locale.getDefault()
        val paddingMs = if (type == 1) 999L else 0

        val adjusted = durationMs + paddingMs
        val seconds = adjusted / 1_000
        val hours = seconds / 3600
        val minutes = (seconds % 3600) / 60
        val secs = seconds % 60

        return if (hours > 0) {
            String.format(locale, "%d:%02d:%02d", hours, minutes, secs)
        } else {
            String.format(locale, "%02d:%02d", minutes, secs)
        }
    }
}
