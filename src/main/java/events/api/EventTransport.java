package events.api;

import messaging.AlphaFilter;

import java.util.concurrent.Executor;

/**
 * An event client that passes events to listeners.
 */
public interface EventTransport {
    
    /**
     * The listener is a raw type, so its event type is not checked at compile time.
     */
    void send(Executor executor, EventListener2 listener);
    
    void setRetryPolicy(AlphaFilter policy);
    
}
