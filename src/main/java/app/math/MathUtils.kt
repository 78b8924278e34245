package app.math

/**
 * Small number helpers: bounds, ranges and linear mapping.
 */
object MathUtils {
    @JvmStatic
    fun clamp(value: Int, min: Int, max: Int): Int = value.coerceIn(min, max)

    @JvmStatic
    fun clamp(value: Float, min: Float, max: Float): Float = value.coerceIn(min, max)

    /** Keeps [value] at [min] or above. */
    @JvmStatic
    fun clamp(value: Float, min: Float): Float = value.coerceAtLeast(min)

    @JvmStatic
    fun clampMax(value: Float, max: Float): Float = value.coerceAtMost(max)

    @JvmStatic
    fun limit(value: Float, max: Float): Float = value.coerceAtMost(max)

    @JvmStatic
    fun coerceAtMost(value: Float, max: Float): Float = value.coerceAtMost(max)

    @JvmStatic
    fun coerceAtLeast(value: Float, min: Float): Float = value.coerceAtLeast(min)

    @JvmStatic
    fun min(a: Float, b: Float): Float = kotlin.math.min(a, b)

    /** The scale that fits a source inside a target, given the two axis ratios. */
    @JvmStatic
    fun chooseScale(scaleX: Float, scaleY: Float): Float = kotlin.math.min(scaleX, scaleY)

    /** from, from + 1 … to - 1. */
    @JvmStatic
    fun until(from: Int, to: Int): IntRange = from until to

    @JvmStatic
    fun range(from: Int, to: Int): IntRange = from until to

    /** Maps [value], bounded to [inMin]..[inMax], linearly onto 0..[outMax]. */
    @JvmStatic
    fun mapRange(value: Float, inMin: Float, inMax: Float, outMax: Float): Float =
        (value.coerceIn(inMin, inMax) - inMin) / (inMax - inMin) * outMax
}
