/*
 * Forwards measurement events to the listener held in a shared EventSinkHolder. Each event is
 * repackaged as a Bundle holding its name, timestamp and original params. Events with a null
 * origin, or with a name in DownloadEvents.names, are dropped.
 */
package app.analytics3;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.common.collect.ImmutableSet;

public final class EventForwarder implements AppMeasurementSdk.OnEventListener {

    public final EventSinkHolder holder;

    public EventForwarder(EventSinkHolder eventSinkHolder) {
        this.holder = eventSinkHolder;
    }

    @Override
    public final void onEvent(String origin, String eventName, Bundle params, long timestamp) {
        if (origin != null) {
            ImmutableSet<String> names = DownloadEvents.names;
            if (!names.contains(eventName)) {
                Bundle event = new Bundle();
                event.putString("name", eventName);
                event.putLong("timestampInMillis", timestamp);
                event.putBundle("params", params);
                // The holder's listener is read when each event is dispatched, so it must be set
                // before events arrive; a null listener throws here.
                holder.listener.dispatchEvent(event);
            }
        }
    }
}
