/*
 * Calls onEvent on every registered Callback2, but only from the main thread.
 */
package viewmodel.factory;

import android.os.Looper;

import app.ads.policy.AppPolicyHelper;

import listener.Listener;

import callback.Callback2;

import java.util.HashSet;
import java.util.Iterator;

public final class MainThreadDispatcher implements Listener {

    public final HashSet listeners;

    public final void notifyListeners() {
        // The main looper's thread is cached in the shared static AppPolicyHelper.syncThread on
        // first use.
        if (AppPolicyHelper.syncThread == null) {
            AppPolicyHelper.syncThread = Looper.getMainLooper().getThread();
        }
        if (Thread.currentThread() != AppPolicyHelper.syncThread) {
            throw new IllegalStateException("Must be called on the Main thread.");
        }
        // HashSet gives no fixed call order, and changing listeners from inside onEvent makes the
        // iterator throw ConcurrentModificationException.
        Iterator it = ((HashSet)listeners).iterator();
        while (it.hasNext()) {
            ((Callback2)it.next()).onEvent();
        }
    }

    public MainThreadDispatcher() {
        this.listeners = new HashSet();
    }
}
