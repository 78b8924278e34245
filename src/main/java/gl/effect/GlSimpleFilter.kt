/*
 * Filter that copies textures[0] into the current target through the plain shader program. When
 * given null, it builds its own FrameBuffer(false).
 */
package gl.effect

import android.opengl.GLES20
import android.text.TextUtils
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gl.context.FrameBuffer
import gl.render.QuadDrawer
import gl.render.ShaderProgram
import gl.render.Texture
import gl.shader.ShaderSources

class GlSimpleFilter(context: FrameBuffer?) : GlFilter(context ?: FrameBuffer(false)) {

    var program: ShaderProgram? = null
    val attribs = QuadDrawer()

    /**
     * Returns false without drawing when slot 0 is empty or invalid, for example before
     * initTexture has run.
     */
    override fun onDraw(): Boolean {
        val input = textures[0]
        if (input != null && input.isValid()) {
            program?.use()
            Texture.bind(input, 0)
            // The int 0 matches the texture unit the input was just bound to.
            program?.setIntUniform(0, CommonHelper.decodeString("", ""))
            program?.setFloatUniform(1.0f, CommonHelper.decodeString("", ""))
            // program!! depends on draw having run onInit first. Attribute locations are looked up
            // again on every draw.
            attribs.positionLocation = GLES20.glGetAttribLocation(program!!.programId, CommonHelper.decodeString("", ""))
            attribs.texCoordLocation = GLES20.glGetAttribLocation(program!!.programId, CommonHelper.decodeString("", ""))
            attribs.draw()
            if (program != null) ShaderProgram.unbind()
            Texture.unbind(input, 0)
            return true
        }
        val message = CommonHelper.decodeString("", "")
        TextUtils.isEmpty(message)
        return false
    }

    override fun onInit() {
        program = ShaderProgram(ShaderSources.PLAIN)
    }

    override fun onDestroy() {
        // Frees the quad drawer's GL buffers only if they were allocated, and zeroes the ids so a
        // repeated destroy deletes nothing.
        attribs.bufferIds.run {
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
        program?.release()
        program = null
    }

    companion object {
        val TAG = CommonHelper.decodeString("", "")
    }
}
