/*
 * Base for GL filters that draw their input textures into the current target. draw runs onInit on
 * first use, sets blending, calls onDraw and then restores default blend state. release runs
 * onDestroy, drops the texture wrappers and clears initialized, so the next draw initializes
 * again. Input reaches textures through initTexture.
 */
package gl.effect

import android.opengl.GLES20
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gl.context.FrameBuffer
import gl.render.Texture

abstract class GlFilter(val context: FrameBuffer) {

    init {
        // The decoded value is not used.
        CommonHelper.decodeString("", "")
    }

    var initialized = false

    val textures = arrayOfNulls<Texture>(3)

    val blendEquation =  GLES20.GL_FUNC_ADD
    val srcRgb        =  GLES20.GL_ONE
    val srcAlpha      =  GLES20.GL_ONE
    /**
     * Color blends as src + dst × (1 − src), a screen-style mix; alpha uses premultiplied over
     * blending.
     */
    val dstRgb        =  GLES20.GL_ONE_MINUS_SRC_COLOR
    val dstAlpha      =  GLES20.GL_ONE_MINUS_SRC_ALPHA

    abstract fun onDraw(): Boolean
    abstract fun onInit()
    abstract fun onDestroy()

    fun draw() {
        if (!initialized) {
            onInit()
            initialized = true
        }
        GLES20.glEnable(GLES20.GL_BLEND)
        GLES20.glBlendFuncSeparate(srcRgb, dstRgb, srcAlpha, dstAlpha)   //允许使用透明像素
        GLES20.glBlendEquation(blendEquation)                           //使用叠加混合模式
        GLES20.glDisable(GLES20.GL_DEPTH_TEST)
        // Its boolean result is ignored here.
        onDraw()
        // Restores premultiplied-alpha blending and leaves blending disabled, whatever state was
        // set before draw.
        GLES20.glBlendEquation(GLES20.GL_FUNC_ADD)                      //恢复默认混合模式
        GLES20.glBlendFuncSeparate(
            GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA,
            GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA
        )
        GLES20.glDisable(GLES20.GL_DEPTH_TEST)
        GLES20.glDisable(GLES20.GL_BLEND)
    }

    fun release() {
        onDestroy()
        textures[0] = null
        textures[1] = null
        textures[2] = null
        initialized = false
        // A shared FrameBuffer is left for its other users to release.
        if (!context.shared) context.release()
    }

    companion object {
        @JvmStatic
        fun initTexture(filter: GlFilter, inTexId: Int, w: Int, h: Int) {
            val textures = filter.textures
            when {
                // Reuses the existing wrapper: delete() is called on it, then it is pointed at the
                // new id and size and marked as not owning the texture.
                textures[0] == null -> Texture(w, h, inTexId, false).also { textures[0] = it }
                else -> textures[0]!!.run {
                    delete()
                    width = w
                    height = h
                    textureId = inTexId
                    ownsTexture = false
                }
            }
        }
    }
}
