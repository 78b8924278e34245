/*
 * Draws a quad from interleaved x, y, u, v floats. put swaps in new vertex data and marks it
 * stale. draw uploads lazily, on the first call or after a put, into a GL buffer it creates once.
 * It then wires the caller-set attribute locations, draws a triangle strip and unbinds. It must
 * run on a thread with a current GL context.
 */
package gl.render

import android.opengl.GLES20
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** Draws a textured quad from an interleaved vertex buffer (x, y, u, v) held in a GL buffer object. */
class QuadDrawer {
    /**
     * -1 means no attribute is wired. The caller sets both locations from its linked program
     * before draw.
     */
    var positionLocation = -1
    var texCoordLocation = -1
    val bufferIds = IntArray(1)
    val handleBuffer = IntArray(1)
    private var coords: FloatArray = GeometryUtils.coords
    private var uploaded = false

    fun put(data: FloatArray) {
        coords = data
        uploaded = false
    }

    fun draw() {
        if (!uploaded || bufferIds[0] == 0) {
            if (bufferIds[0] == 0) GLES20.glGenBuffers(1, bufferIds, 0)
            // Four bytes per float. GL reads from a direct buffer in native byte order.
            val buffer = ByteBuffer.allocateDirect(coords.size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()
            buffer.put(coords).position(0)
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, bufferIds[0])
            GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, coords.size * 4, buffer, GLES20.GL_STATIC_DRAW)
            uploaded = true
        }
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, bufferIds[0])
        if (positionLocation >= 0) {
            GLES20.glEnableVertexAttribArray(positionLocation)
            // A stride of 16 bytes is four floats per vertex. The texture coordinates start at
            // byte offset 8, after x and y.
            GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 16, 0)
        }
        if (texCoordLocation >= 0) {
            GLES20.glEnableVertexAttribArray(texCoordLocation)
            GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 16, 8)
        }
        // The vertex count is floats / 4, so the default 16 floats give 4 strip vertices.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, coords.size / 4)
        if (positionLocation >= 0) GLES20.glDisableVertexAttribArray(positionLocation)
        if (texCoordLocation >= 0) GLES20.glDisableVertexAttribArray(texCoordLocation)
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)
    }
}
