package base

/**
 * A value that can be initialized later.
 */
public interface Lazy<T> {
    public val value: T

    /**
     * Returns `true` if the value has already been initialized.
     */
    public fun isInitialized(): Boolean
}
