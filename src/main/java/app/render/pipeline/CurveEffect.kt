/*
 * Renders a GL pass that either draws its input unchanged or, when curveEnabled is set, runs it
 * through the MaskBlendFilter in curveParams. With useOffscreen, the input is first copied into a
 * pooled buffer by a lazily built GlSimpleFilter. onDestroy releases both filters and the frame
 * buffer.
 */
package app.render.pipeline

import app.filter.GlFilter
import framebuffer.FrameBuffer
import gallery.texturepool.BitmapPool
import gl.effect.GlFilter as BaseEffectFilter
import gl.effect.GlSimpleFilter
import gl.effect.MaskBlendFilter
import gl.render.GeometryUtils
import java.nio.FloatBuffer
import kotlin.math.max

class CurveEffect : GlFilter() {
    var curveFilter: GlSimpleFilter? = null
    val frameBuffer = FrameBuffer(true)

    /**
     * Starts with radius 0.5 and maxSize 720; setStrength later overwrites the radius.
     */
    val curveParams = MaskBlendFilter(frameBuffer).apply {
        passes = mutableListOf()
        radius = 0.5f
        maxSize = 720f
    }

    var curveEnabled = false
    var useOffscreen = false

    override fun onDestroy() {
        curveParams.release()
        curveFilter?.release()
        frameBuffer.destroy()
    }

    // With useOffscreen the input is first drawn into a pooled buffer, whose texture then feeds the curve pass.
    override fun onDraw(textureId: Int, cubeBuffer: FloatBuffer, textureBuffer: FloatBuffer) {
        runPendingOnDraw()
        // Nothing is drawn until the filter is initialized, though pending tasks still run.
        if (!initialized) return
        if (!curveEnabled) {
            super.onDraw(textureId, cubeBuffer, textureBuffer)
            return
        }

        var texture = textureId
        var buffer2: BitmapPool.Buffer? = null
        if (useOffscreen) {
            // Built on the first offscreen draw, reused after that, and released in onDestroy.
            if (curveFilter == null) {
                curveFilter = GlSimpleFilter(frameBuffer).also {
                    it.attribs.put(GeometryUtils.coords)
                }
            }
            buffer2 = frameBuffer.pool.obtain(outputWidth, outputHeight)
            val buffer2Texture = buffer2.texture
            buffer2Texture.begin()
            BaseEffectFilter.initTexture(curveFilter!!, texture, outputWidth, outputHeight)
            curveFilter!!.draw()
            buffer2Texture.end()
            val texture1 = buffer2Texture.texture
            // Falls back to texture id 0 if the pooled buffer has no texture.
            texture = texture1?.textureId ?: 0
        }
        BaseEffectFilter.initTexture(curveParams, texture, outputWidth, outputHeight)
        curveParams.draw()

        // Returned to the pool only after the curve pass has sampled it.
        buffer2?.let { frameBuffer.pool.recycle(it) }
    }

    fun setStrength(strength: Float) {
        // Negative strengths clamp to 0, so -0.3 gives a radius of 0.
        curveParams.radius = max(0f, strength)
    }
}
