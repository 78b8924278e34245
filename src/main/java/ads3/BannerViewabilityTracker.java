/*
 * Records when a banner view starts being watched and manages the check task that does the
 * watching. startTracking stores an elapsed-realtime start time and registers checkTask with the
 * shared HeightUpdateListener instance. stopTracking unregisters that task, clears the weak view
 * reference and empties the item lists of both BitmapSetters. Calling startTracking while already
 * tracking only logs and keeps the first start time.
 */
package ads3;

import android.os.SystemClock;
import android.view.View;

import app.dispatch11.DispatchRunnable;
import parser.JsonParserBase;
import lists.BitmapSetter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class BannerViewabilityTracker {
    public boolean tracking = false;

    public final BitmapSetter firstList;
    public final BitmapSetter secondList;
    public final HeightUpdateListener state = HeightUpdateListener.INSTANCE;

    /**
     * The weak reference keeps the tracker from holding the view in memory on its own.
     */
    public WeakReference viewRef;

    public final DispatchRunnable checkTask = new DispatchRunnable(this, 25);

    public long startTime;

    public static BannerViewabilityTracker create(BundleReader reader) {
        return new BannerViewabilityTracker(reader.getFirstSetter(1), reader.getSecondSetter(1));
    }

    public final void setView(View view) {
        // A null view clears an existing reference in place; only when no reference exists is a
        // new weak reference to null stored.
        if (view == null) {
            WeakReference ref = viewRef;
            if (ref != null) {
                ref.clear();
                return;
            }
        }
        viewRef = new WeakReference(view);
    }

    public final void startTracking() {
        if (tracking) {
            JsonParserBase.logIfDebug("ViewabilityBannerTracker", "banner viewability already tracking");
        } else {
            tracking = true;
            // elapsedRealtime keeps counting through sleep and is unaffected by wall-clock
            // changes.
            startTime = SystemClock.elapsedRealtime();
            state.addTask(checkTask);
        }
    }

    public final void stopTracking() {
        state.removeTask(checkTask);
        tracking = false;

        WeakReference ref = viewRef;
        if (ref != null) {
            ref.clear();
        }

        // The items fields are cast to ArrayList here, so a setter holding any other type fails
        // with a ClassCastException.
        ArrayList secondItems = (ArrayList) secondList.items;
        secondItems.clear();
        ArrayList firstItems = (ArrayList) firstList.items;
        firstItems.clear();

        viewRef = null;
    }

    public BannerViewabilityTracker(BitmapSetter firstList2, BitmapSetter secondList2) {
        firstList = firstList2;
        secondList = secondList2;
    }
}
