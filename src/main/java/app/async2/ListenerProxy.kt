package app.async2

import androidx.core.util.Consumer as Consumer2

/**
 * A [Consumer2] that forwards every value to [listener].
 *
 * @param T the type of the consumed value.
 */
class ListenerProxy<T> : Consumer2<T> {
    @JvmField
    var listener: Consumer2<T>? = null

    /**
     * Throws NullPointerException when no listener is set, rather than silently dropping the
     * value.
     */
    override fun accept(value: T) {
        val current = listener ?: throw NullPointerException("Listener is not set.")
        current.accept(value)
    }
}
