/*
 * Holds tab fonts and color picker flags, with defaults for black special, split icon and alpha.
 */
package app.text

import android.graphics.Typeface

data class TextModel(
    val tabUnSelectedFont: Typeface?,
    val tabSelectedFont: Typeface?,
    val modifyPickerPaint: Boolean,
    val colorBlackSpecial: Boolean = true,
    val colorShowBitmap: Int = R.drawable.icon_color_split2,
    val changeAlpha: Boolean = true
)
