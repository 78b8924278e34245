/*
 * Produces a vertical three-colour LinearGradient for a ShapeDrawable, rebuilt whenever the
 * drawable is resized so it always spans the full height.
 */
package gallery.photogallery.pictures.vault.album.activity

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.ShapeDrawable
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

class GradientShaderFactory : ShapeDrawable.ShaderFactory() {
    override fun resize(
        width: Int,
        height: Int
    ): Shader {

        // Colour stops sit at 0, 40% and 100% of the height. With a height of 100 the middle
        // colour lands at y = 40, and CLAMP repeats the end colours beyond the edges.
        val linearGradient = LinearGradient(
            0f,
            0f,
            0f,
            height.toFloat(),
            intArrayOf(
                Color.parseColor(CommonHelper.decodeString("", "")),
                Color.parseColor(CommonHelper.decodeString("", "")),
                Color.parseColor(CommonHelper.decodeString("", ""))
            ),
            floatArrayOf(0.00f, 0.40f, 1.00f), Shader.TileMode.CLAMP
        )
        return linearGradient
    }
}
