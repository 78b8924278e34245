package app.transport;

/**
 * An interface that describes a transformer of data from T to U.
 */
public interface Transformer<T, U> {
  /**
   * The interface puts no rule on null inputs or outputs; each implementation decides.
   */
  U apply(T input);
}
