package gl.context

import gallery.texturepool.BitmapPool

/** The GL work context of a filter chain: its pool of offscreen buffers; a shared one is released by its owner. */
class FrameBuffer(val shared: Boolean) {
    internal val pool = BitmapPool(100)

    internal fun bufferPool(): BitmapPool = pool

    fun release() {
        pool.clear()
    }

    fun destroy() = release()
}
