/*
 * Runs a list of GlFilter passes in order, feeding each pass's output texture to the next through
 * two offscreen framebuffers held in a shared PingPongFbo. onOutputSizeChanged must run before
 * drawing: it forwards the size to every filter and creates any missing framebuffer, and onDraw
 * returns early while either one is missing. In onDraw every pass but the last renders into the
 * framebuffer picked by flipping pingPong.pass between 0 and 1. The previously bound framebuffer
 * is then restored and that pass's texture becomes the next input, so the last pass draws into
 * whatever framebuffer was bound on entry.
 */
package app.gl

import android.opengl.GLES20
import app.filter.GlFilter
import jp.co.cyberagent.android.gpuimage.GPUImageRenderer
import jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import jp.co.cyberagent.android.gpuimage.util.Rotation

/**
 * ping-pong style multi pass filter group
 */
open class MultiPassFilterGroup(@JvmField val filters: ArrayList<GlFilter>) : GlFilter() {

    init {
        CommonHelper.decodeString("", "")
    }

    val pingPong = PingPongFbo()
    /**
     * Shared quad for every pass after the first; 32 bytes hold 8 floats, the x,y of four
     * vertices.
     */
    val vertexBuffer: FloatBuffer = ByteBuffer.allocateDirect(32)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer().apply {
                put(GPUImageRenderer.CUBE)
                position(0)
            }
    val textureBuffer: FloatBuffer = ByteBuffer.allocateDirect(32)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer().apply {
                put(TextureRotationUtil.TEXTURE_NO_ROTATION)
                position(0)
            }
    /**
     * Vertically flipped texture coordinates, used only by the last pass when the filter count is
     * even.
     */
    val flippedTextureBuffer: FloatBuffer = TextureRotationUtil.getRotation(Rotation.NORMAL, false, true).let { coordinates ->
        ByteBuffer.allocateDirect(coordinates.size * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer().apply {
                    put(coordinates)
                    position(0)
                }
    }

    init {
        // -1 never equals a real size, so the first onOutputSizeChanged counts as a change; pass =
        // 1 makes the first toggle in onDraw yield 0, which selects front.
        pingPong.width = -1
        pingPong.height = -1
        pingPong.pass = 1
    }

    override fun onDestroy() {
        filters.forEach { it.destroy() }
        pingPong.release()
    }

    final override fun onDraw(textureId: Int, cubeBuffer: FloatBuffer, textureBuffer: FloatBuffer) {
        if (pingPong.front == null || pingPong.back == null) return
        if (!initialized) return
        val size = filters.size
        if (size == 0) return

        runPendingOnDraw()
        // save the current binding FBO to local variable
        val previousFbo = intArrayOf(0)
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, previousFbo, 0)

        // ping-pong swapping draw
        var previousTexture = textureId
        for (i in 0 until size) {
            val filter = filters[i]
            // is middle pass or last pass
            val isNotLast = i < size - 1
            var fbo: PingPongFbo.Fbo? = null
            if (isNotLast) {
                // Example with three filters and pass starting at 1: pass 0 writes front, pass 1
                // writes back, and the last pass reads back's texture. pass is not reset between
                // frames, so with an odd number of toggles per frame the starting buffer
                // alternates from frame to frame.
                pingPong.pass = 1 - pingPong.pass
                fbo = if (pingPong.pass == 0) pingPong.front else pingPong.back
                if (fbo == null) continue

                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo.framebuffer)
                // Intermediate passes render at the full output size that onOutputSizeChanged
                // stored.
                GLES20.glViewport(0, 0, outputWidth, outputHeight)
                GLES20.glClearColor(0f, 0f, 0f, 0f)
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
            }

            // The first filter gets the caller's own geometry and texture coordinates; later
            // filters get the group's buffers.
            if (i == 0) {
                // on start filter
                filter.onDraw(previousTexture, cubeBuffer, textureBuffer)
            } else {
                // texture need flip when size = even number
                val glTexBuffer = if (isNotLast) {
                    this.textureBuffer
                } else if (size % 2 == 0) {
                    this.flippedTextureBuffer
                } else {
                    this.textureBuffer
                }
                // middle/last filter
                filter.onDraw(previousTexture, vertexBuffer, glTexBuffer)
            }

            // need unbind to get texture after swapped
            if (fbo != null) {
                // Restoring the entry binding here is what lets the last pass, which binds nothing
                // itself, draw into the caller's framebuffer.
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, previousFbo[0])
                previousTexture = fbo.texture
            }
        }
    }

    final override fun initProgram() {
        // Only the child filters get their programs initialised here.
        filters.forEach { filter ->
            filter.initIfNeeded()
        }
    }

    final override fun onOutputSizeChanged(width: Int, height: Int) {
        outputWidth = width
        outputHeight = height
        val size = filters.size
        // With no filters no framebuffers are created, so onDraw keeps returning early.
        if (size == 0) return

        // 1/3 pass the output size to the filters
        for (i in 0 until size) {
            filters[i].onOutputSizeChanged(width, height)
        }

        // 2/3 release the ping-pong fbo when the size changed
        if (width != pingPong.width || height != pingPong.height) {
            // release deletes both GL objects and nulls the fields, so step 3 recreates them at
            // the new size.
            pingPong.release()
        }

        pingPong.width = width
        pingPong.height = height

        // 3/3 create the missing ping-pong fbo
        pingPong.front = pingPong.front ?: PingPongFbo.FACTORY.create(width, height)
        pingPong.back = pingPong.back ?: PingPongFbo.FACTORY.create(width, height)
    }

    final override fun setTransformMatrix(matrix: FloatArray) {
        // only need to set the last filter matrix
        filters.lastOrNull()?.setTransformMatrix(matrix)
    }

    final override fun toString(): String {
        return filters.joinToString(
                separator = CommonHelper.decodeString("", ""),
                transform = { it.toString() }
        )
    }
}
