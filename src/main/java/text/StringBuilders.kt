/*
 * Starts a StringBuilder that already holds the given text.
 */
package text

object StringBuilders {
    @JvmStatic
    fun of(start: String): StringBuilder = StringBuilder(start)
}
