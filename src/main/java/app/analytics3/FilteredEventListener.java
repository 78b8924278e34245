/*
 * Passes on only events whose name is in the config's event set. The name is replaced by the
 * result of zzkq.a when that result is non-null. It is then wrapped in a Bundle under the key
 * "events" and dispatched to the config's listener.
 */
package app.analytics3;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.android.gms.measurement.internal.zziq;
import com.google.android.gms.measurement.internal.zzkq;
import com.google.common.collect.ImmutableSet;

public final class FilteredEventListener implements AppMeasurementSdk.OnEventListener {

    public final EventFilterConfig filter;

    public FilteredEventListener(EventFilterConfig eventFilterConfig) {
        this.filter = eventFilterConfig;
    }

    @Override
    public final void onEvent(String origin, String eventName, Bundle params, long timestamp) {
        EventFilterConfig config = filter;
        // HashSet.contains uses String.equals, so the match is exact and case-sensitive; names not
        // in the set return without any dispatch.
        if (!config.events.contains(eventName)) {
            return;
        }
        Bundle event = new Bundle();
        ImmutableSet<String> names = DownloadEvents.names;
        String str = zziq.c;
        String mapped = zzkq.a(eventName, str, zziq.a);
        // A null from the lookup keeps the original name, so names with no mapping still go out
        // unchanged.
        if (mapped != null) eventName = mapped;
        event.putString("events", eventName);
        config.listener.dispatchEvent(event);
    }
}
