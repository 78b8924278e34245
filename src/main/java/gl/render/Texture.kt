/*
 * Pairs a GL texture name with its size. delete frees the name only when owned, but zeroes
 * textureId either way, so isValid is false afterwards. bind and unbind choose the unit by
 * offsetting GL_TEXTURE0.
 */
package gl.render

import android.opengl.GLES20

/** A GL texture of the given size; ownsTexture says whether delete() frees the GL name. */
class Texture(var width: Int, var height: Int, var textureId: Int, var ownsTexture: Boolean) {

    fun isValid(): Boolean = textureId != 0 && width > 0 && height > 0

    fun delete() {
        if (ownsTexture && textureId != 0) {
            GLES20.glDeleteTextures(1, intArrayOf(textureId), 0)
        }
        textureId = 0
    }

    companion object {
        @JvmStatic
        fun bind(texture: Texture, unit: Int) {
            // Unit 2 selects GL_TEXTURE2, which matches a sampler set with setIntUniform(2, name).
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture.textureId)
        }

        @JvmStatic
        fun unbind(texture: Texture, unit: Int) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit)
            // Binds 0 on that unit; the texture argument is not read.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
        }
    }
}
