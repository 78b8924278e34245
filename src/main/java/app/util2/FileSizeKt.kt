/*
 * Joins the number and unit from SizeFormatter.formatParts with a space and puts the unit first
 * for right-to-left languages, e.g. "12.5 KB" or "KB 12.5".
 */
package app.util2

import android.content.Context

import com.ga.editor.basecommon.language.LanguageUtils

fun formatFileSize(context: Context, format: String?, length: Long): String {
    val formatParts = SizeFormatter.formatParts(context, format, length)
    val isRtl = LanguageUtils.isRtl(context)
    val text = formatParts.text
    val unit = formatParts.unit
    return if (isRtl) {
        unit + " " + text
    } else {
        text + " " + unit
    }
}
