package app.async3;

/** Hears a {@link ResultTask}'s value, or its error. */
public interface ResultListener<T> {
    void onResult(T result);
}
