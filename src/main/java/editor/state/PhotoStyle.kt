/*
 * Sealed set of photo style choices: pattern, color, gradient, ratio, border, blur and size, each
 * a data class compared by value.
 */
package editor.state

import android.graphics.Bitmap
import gallery.crop.Size2

sealed class PhotoStyle {
    data class Pattern(val path: String?, val apply: Boolean) : PhotoStyle()
    data class Color(val color: Int?, val apply: Boolean) : PhotoStyle()
    data class Gradient(val drawableId: Int) : PhotoStyle()
    data class Ratio(val ratio: Size2) : PhotoStyle()
    data class Border(val color: Int?, val thickness: Int, val apply: Boolean) : PhotoStyle()
    /**
     * Blur can carry either a bitmap or a path, since both default to null.
     */
    data class Blur(val bitmap: Bitmap? = null, val path: String? = null, val isFitSrc: Boolean = false) : PhotoStyle()
    /**
     * Both fields default to -1, so Size() equals Size(-1, -1).
     */
    data class Size(val progress: Int = -1, val imageSize: Int = -1) : PhotoStyle()
}
