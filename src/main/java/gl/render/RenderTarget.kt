/*
 * Creates an offscreen colour target. The constructor allocates a width × height RGBA texture with
 * linear filtering and edge clamping, attaches it to a new framebuffer, and wraps it as an owned
 * Texture. begin saves the currently bound framebuffer, binds this one and sets the viewport to
 * its size. end rebinds the saved framebuffer but leaves the viewport as begin set it. release
 * deletes both GL objects.
 */
package gl.render

import android.opengl.GLES20

/** An offscreen frame buffer object with its colour texture; begin() draws into it, end() returns to the screen. */
class RenderTarget(val width: Int, val height: Int) {
    private val fbo = IntArray(1)
    private val previous = IntArray(1)
    var texture: Texture? = null

    init {
        val ids = IntArray(1)
        GLES20.glGenTextures(1, ids, 0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0])
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
        // Null data allocates storage without uploading pixels, so the contents are undefined
        // until drawn into.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
        GLES20.glGenFramebuffers(1, fbo, 0)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo[0])
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, ids[0], 0)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        // Owned, so release's texture.delete() frees the GL name.
        texture = Texture(width, height, ids[0], true)
    }

    fun begin() {
        // Saving the previous binding lets end return to an enclosing target, not only to the
        // screen.
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, previous, 0)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo[0])
        GLES20.glViewport(0, 0, width, height)
    }

    fun end() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, previous[0])
    }

    fun release() {
        texture?.delete()
        texture = null
        // Zeroing the id makes a second release skip the delete.
        if (fbo[0] != 0) GLES20.glDeleteFramebuffers(1, fbo, 0)
        fbo[0] = 0
    }
}
