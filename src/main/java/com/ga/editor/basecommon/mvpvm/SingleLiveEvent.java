package com.ga.editor.basecommon.mvpvm;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A lifecycle-aware observable that sends only new updates after subscription.
 */
public final class SingleLiveEvent<T> extends MutableLiveData<T> {
    public final AtomicBoolean pending = new AtomicBoolean(false);

    public SingleLiveEvent() {
    }

    // The argument is ignored; the initial value is always 0.
    public SingleLiveEvent(int value) {
        super((T) Integer.valueOf(0));
    }

    @Override
    public final void observe(LifecycleOwner owner, Observer<? super T> observer) {
        super.observe(owner, new SingleEventObserver(this, observer));
    }
    @Override
    public final void setValue(T value) {
        // Set pending as true then call super.setValue
        this.pending.set(true);
        super.setValue(value);
    }
}
