package events.api;

/** The callback interface for being notified of an {@link Event}. */
public interface EventListener2<T> {
    
    /**
     * Called with each delivered event. The event's type parameter matches this listener's.
     */
    void onEvent(Event<T> event);
    
}
