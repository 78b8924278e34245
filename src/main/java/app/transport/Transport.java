package app.transport;

/**
 * An interface that represents a data Transport given payload of type T.
 */
public interface Transport<T> {
  /**
   * send also takes a filter group, while schedule takes only the event.
   */
  void send(BaseGestureDetector<T> event, FilterGroup paramFilter);

  void schedule(BaseGestureDetector<T> event);
}
