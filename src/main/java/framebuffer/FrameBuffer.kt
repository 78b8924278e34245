package framebuffer

/** The same GL buffer context as gl.context.FrameBuffer, under the name CurveEffect imports. */
typealias FrameBuffer = gl.context.FrameBuffer
