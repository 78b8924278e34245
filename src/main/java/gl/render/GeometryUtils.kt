package gl.render

/** The full-screen quad: x, y, u, v for each of the four corners of a triangle strip. */
object GeometryUtils {
    @JvmField
    val coords = floatArrayOf(
        -1f, -1f, 0f, 0f,
        1f, -1f, 1f, 0f,
        -1f, 1f, 0f, 1f,
        1f, 1f, 1f, 1f
    )
}
