/*
 * Draws spanned text in a fixed typeface and color, and sets both for measuring as well as
 * drawing, so measured widths match the drawn glyphs.
 */
package jallavan.cleaner.framework.widget

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan
import androidx.annotation.ColorInt

class ColoredTypefaceSpan(
    private val typeface: Typeface,
    @param:ColorInt private val color: Int
) : TypefaceSpan("") {
    override fun updateDrawState(ds: TextPaint) {
        ds.typeface = typeface
        ds.color = color
    }

    override fun updateMeasureState(paint: TextPaint) {
        paint.typeface = typeface
        paint.color = color
    }
}
