package app.click

import android.opengl.GLES20
import app.filter.GrainFilter

/**
 * Sets one of the tool filter's tint colours in GL: type 1 the highlights tint, type 2 the
 * shadows tint. The packed RGB colour becomes three floats.
 */
class IntUniformUpdate(
    @JvmField val value: Int,
    @JvmField val type: Int,
    @JvmField val target: GrainFilter
) : Runnable {
    override fun run() {
        val location = if (type == 1) target.colorHandle else target.colorHandle2
        if (location == -1) return
        GLES20.glUniform3f(
            location,
            (value shr 16 and 0xff) / 255.0f,
            (value shr 8 and 0xff) / 255.0f,
            (value and 0xff) / 255.0f
        )
    }
}
