package events.api;

/**
 * An event delivered to an {@link EventListener2}.
 */
public final class Event<T> {
	
	@Override
	public String toString() {
		// Always reports null type and payload, because the class stores neither.
		return "Event{type: null, payload: null}";
	}
	
}
