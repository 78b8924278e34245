/*
 * Splits a byte count into a formatted number and a unit label using 1024-based GB, MB and KB
 * thresholds and the default locale. Numbers are rounded by AppUtils.roundToScale first; GB and MB
 * use the caller's format string, while KB and B use fixed patterns.
 */
package app.util2

import android.content.Context

import app.util4.AppUtils

import gallery.photogallery.pictures.vault.album.R

import java.util.Locale

object SizeFormatter {
    /** Splits a byte count into a formatted number and its unit label. */
    fun formatParts(context: Context?, format: String?, length: Long): SizeParts {
        var str: String
        val default = Locale.getDefault()
        var unit = "B"
        // Zero or negative lengths become "0" with the byte unit.
        if (length > 0) {
            val gigabytes = length / 1073741824L
            // Above 100 GiB one decimal is kept, and from 1 to 100 GiB two, e.g. 5 GiB takes the
            // two-decimal branch below; MB uses the same split.
            if (gigabytes > 100) {
                // The GB and MB branches force-unwrap format, so a null format throws there; the
                // KB and B branches ignore it.
                str = String.format(default, format!!, AppUtils.roundToScale(length / 1.073741824E9, 1))
                unit = context?.getString(R.string.gb) ?: "GB"
            } else if (gigabytes <= 0) {
                val megabytes = length / 1048576L
                if (megabytes > 100) {
                    str = String.format(default, format!!, AppUtils.roundToScale(length / 1.048576E6, 1))
                    unit = context?.getString(R.string.mb) ?: "MB"
                } else if (megabytes <= 0) {
                    // From 1024 bytes up to 1 MiB the KB branch applies, e.g. 1536 bytes gives
                    // "1.5".
                    if (length / 1024L > 0) {
                        str = String.format(default, "%.1f", AppUtils.roundToScale(length / 1024.0, 1))
                        unit = context?.getString(R.string.kb) ?: "KB"
                    } else {
                        // Below 1024 bytes the count is shown as a whole number.
                        val roundToScale = AppUtils.roundToScale(length.toDouble(), 0)
                        str = String.format(default, "%d", roundToScale.toInt())
                        unit = context?.getString(R.string.b) ?: "B"
                    }
                } else {
                    str = String.format(default, format!!, AppUtils.roundToScale(length / 1.048576E6, 2))
                    unit = context?.getString(R.string.mb) ?: "MB"
                }
            } else {
                str = String.format(default, format!!, AppUtils.roundToScale(length / 1.073741824E9, 2))
                unit = context?.getString(R.string.gb) ?: "GB"
            }
        } else {
            str = String.format(default, "%d", 0)
            unit = context?.getString(R.string.b) ?: "B"
        }
        return SizeParts(str, unit)
    }

    class SizeParts(val text: String, val unit: String)
}
