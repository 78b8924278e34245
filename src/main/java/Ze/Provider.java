package Ze;

/**
 * A simple providing interface, like {@link java.util.function.Supplier}.
 */
public interface Provider<T> {

    /** Returns the provided value. */
    T get();
}
