/*
 * Holds the two offscreen framebuffers that a multi-pass draw alternates between, the size they
 * were made for and the index of the last one selected. FboFactory allocates each as an RGBA
 * texture attached as the colour target of a new framebuffer. release frees both GL objects of
 * each and clears the fields, so callers can see that they must be recreated. All of these GL
 * calls need a current GL context on the calling thread.
 */
package app.gl

import android.opengl.GLES20
import android.util.Log
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

/**
 * Two framebuffers that are drawn into by turns.
 */
class PingPongFbo {

    companion object {
        init {
            CommonHelper.decodeString("", "")
        }

        val FACTORY = FboFactory()
    }

    var width = 0
    var height = 0
    var front: Fbo? = null
    var back: Fbo? = null
    /**
     * Which buffer was last selected by the drawing code: 0 means front, 1 means back.
     */
    var pass = 0

    fun release() {
        // Each Fbo holds both a framebuffer and its texture, so both names are deleted.
        front?.run {
            GLES20.glDeleteFramebuffers(1, intArrayOf(framebuffer), 0)
            GLES20.glDeleteTextures(1, intArrayOf(texture), 0)
        }
        back?.run {
            GLES20.glDeleteFramebuffers(1, intArrayOf(framebuffer), 0)
            GLES20.glDeleteTextures(1, intArrayOf(texture), 0)
        }
        // Nulling the fields stops deleted names from being bound again.
        front = null
        back = null
    }

    class FboFactory {
        /**
         * On failure it deletes what it generated and returns null; on success the caller holds
         * both names and must free them, for example through release.
         */
        fun create(width: Int, height: Int): Fbo? {
            val frameBufferIds = IntArray(1)
            val textureIds = IntArray(1)

            // save the current binding FBO to local variable
            val previousFbo = intArrayOf(0)
            // The bound framebuffer is saved so that a successful create leaves the caller's
            // binding unchanged.
            GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, previousFbo, 0)
            // generate empty framebuffer
            GLES20.glGenFramebuffers(1, frameBufferIds, 0)
            GLES20.glGenTextures(1, textureIds, 0)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0])

            // Allocates width by height RGBA storage with null data, so the contents are undefined
            // until drawn into.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null)
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR.toFloat())
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR.toFloat())
            // With no mipmaps, the linear min filter set above keeps the texture complete;
            // clamping stops edge samples from wrapping to the opposite side.
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE.toFloat())
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE.toFloat())

            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferIds[0])
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textureIds[0], 0)

            val status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER)
            if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
                Log.e(CommonHelper.decodeString("", ""), "Framebuffer is not complete: status=$status")
                GLES20.glDeleteFramebuffers(1, frameBufferIds, 0)
                GLES20.glDeleteTextures(1, textureIds, 0)
                return null
            }
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, previousFbo[0])
            return Fbo(frameBufferIds[0], textureIds[0])
        }
    }

    /**
     * Equality compares the two GL names, so two Fbo objects wrapping the same names are equal;
     * hashCode is 31 * framebuffer + texture, e.g. (2, 3) gives 65.
     */
    class Fbo(val framebuffer: Int, val texture: Int) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Fbo) return false

            if (framebuffer != other.framebuffer) return false
            if (texture != other.texture) return false

            return true
        }

        override fun hashCode(): Int {
            var result = framebuffer.hashCode()
            result = 31 * result + texture.hashCode()
            return result
        }

        override fun toString(): String {
            return "FBO(frameBuffer=$framebuffer, texture=$texture)"
        }
    }
}
