/*
 * Wraps an observer so that it fires only while its SingleLiveEvent's pending flag is set.
 */
package com.ga.editor.basecommon.mvpvm;

import androidx.lifecycle.Observer;

public final class SingleEventObserver implements Observer {
    public final SingleLiveEvent liveData;
    public final Observer observer;

    public SingleEventObserver(SingleLiveEvent liveData, Observer observer) {
        this.liveData = liveData;
        this.observer = observer;
    }

    @Override
    public final void onChanged(Object t) {
        // Check for pendings event
        SingleLiveEvent singleLiveEvent = this.liveData;
        // The atomic swap clears the flag, so one setValue reaches only the first wrapped observer
        // notified, and re-subscribing does not replay it.
        if (singleLiveEvent.pending.compareAndSet(true, false)) {
            this.observer.onChanged(t);
        }
    }
}
