/*
 * Base for filters that use two shader programs, a plain one and a mask-blend one, plus a mask
 * texture and a shared quad drawer. The programs are created in onInit and all GL objects are
 * freed in onDestroy, both driven by GlFilter's draw and release.
 */
package gl.effect

import android.opengl.GLES20
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gl.context.FrameBuffer
import gl.render.QuadDrawer
import gl.render.ShaderProgram
import gl.render.Texture
import gl.shader.ShaderSources

abstract class GlDualProgramFilter(context: FrameBuffer) :
    GlFilter(context) {

    init {
        // The decoded value is not used.
        CommonHelper.decodeString("", "")
    }

    var plainProgram: ShaderProgram? = null
    var maskProgram : ShaderProgram? = null
    var maskTexture : Texture?       = null
    val attribs = QuadDrawer()

    /**
     * Fixed at true, so subclasses that check it take the mask-blend path.
     */
    val hasMask: Boolean = true

    override fun onInit() {
        plainProgram = ShaderProgram(ShaderSources.PLAIN)
        maskProgram  = ShaderProgram(ShaderSources.MASK_BLEND)
    }

    override fun onDestroy() {
        attribs.bufferIds.run {
            // A zero id means nothing to delete; zeroing after deletion makes a second onDestroy a
            // no-op.
            if (this[0] != 0) {
                GLES20.glDeleteBuffers(1, this, 0)
                this[0] = 0
            }
        }
        attribs.handleBuffer.run {
            if (this[0] != 0) {
                GLES20.glDeleteBuffers(1, this, 0)
                this[0] = 0
            }
        }
        // Deleted here, so an assigned mask texture is freed along with the filter.
        maskTexture?.delete()
        plainProgram?.release()
        maskProgram?.release()
        maskTexture = null
        maskProgram = null
        plainProgram = null
    }
}
