/*
 * Holds the set of event names to pass on and the listener that receives the matching events.
 */
package app.analytics3;

import app.async.RawQuery;

import java.util.HashSet;

public final class EventFilterConfig {
    public HashSet events;
    public RawQuery listener;
}
