package app.disposable;

/**
 * A resource that can be disposed and queried for whether it has been disposed.
 **/
public interface Disposable {
  /**
   * Containers call this both on items they delete and on items offered after they are disposed.
   */
  void dispose();

  boolean isDisposed();
}
