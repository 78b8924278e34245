/*
 * Mutable holder for the listener that EventForwarder dispatches its repackaged events to.
 */
package app.analytics3;

import app.async.RawQuery;

public final class EventSinkHolder {
    public RawQuery listener;
}
