/*
 * Sealed set of edit effects: image size, aspect ratio, border color and size, a background
 * drawable with blur and fit flags, and blur strength with a real-time flag.
 */
package editor.state

import android.graphics.drawable.Drawable
import gallery.crop.Size2

sealed class EditEffect {
    data class ImgSize(val size: Int) : EditEffect()

    data class ImgRatio(val ratio: Size2) : EditEffect()

    data class ImgBorder(val borderColor: Int, val borderSize: Int) : EditEffect()

    data class BgDrawable(val drawable: Drawable, val isForBlur: Boolean = false, val isFitSrc: Boolean = false) : EditEffect()

    data class BgBlurStrength(val strength: Float, val isRealTime: Boolean) : EditEffect()
}
