package util

/** List helpers. */
object ListUtils {
    /** A list of [size] empty slots. */
    @JvmStatic
    fun <T> newList(size: Int): List<T?> = MutableList(size) { null }
}
